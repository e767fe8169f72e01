/*
 * Robolectric tests of the search screen in the explore tab. User search is checked for its result
 * count and for row reuse, and hashtag search for its paging and for what a result opens. Back
 * navigation is checked to return to ExploreFragment. The backend is started once per class, and
 * every test searches on names or tags that only it created.
 */
package com.android.picturesharing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.picturesharing.TestSupport;
import com.macktrack.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the explore tab: users by name, posts by hashtag page by page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@BeforeClass
	public static void server() {
		TestSupport.startBackend();
	}

	/**
	 * Sets the query and fires the keyboard's search action. The tab that is current when this is
	 * called decides whether users or tags are searched.
	 */
	static void search(ContainerExplore explore, String text) {
		EditText box = explore.findViewById(R.id.edtSearch);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void usersByNameAndPostsByHashtagWithPaging() throws Exception {
		TestSupport.signedInUser("me");
		// newName gives a prefix shared by ann and bob, so the name search returns exactly these
		// two, as the count of 2 checks.
		String common = TestSupport.newName("hiker");
		String[] ann = Social.user(common + "ann");
		Social.user(common + "bob");
		Social.account(ann[0]).userStatus = "On the trail";
		// The nanoTime suffix keeps the tag apart from posts made by other tests on the shared
		// backend.
		String tag = "#peak" + System.nanoTime();
		int[] posts = Social.posts(ann[0], 12, "Summit " + tag);
		ContainerExplore explore = ProfileTest.explore();
		Social.click(explore, R.id.rlSearch);
		Social.shown(explore, R.id.explore_container);

		search(explore, common);
		ListView users = explore.findViewById(R.id.lvUsers);
		TestSupport.waitFor("the users", () -> users.getAdapter() != null);
		assertEquals(2, users.getAdapter().getCount());
		assertEquals("On the trail", Social.rowText(users, 0, R.id.txtStatus));
		// bob, without a status, in ann's row as the list reuses it
		View reused = users.getAdapter().getView(1, Social.row(users, 0), users);
		// Without resetting txtStatus, a reused row would still read "On the trail" for bob.
		assertEquals("", ((TextView) reused.findViewById(R.id.txtStatus)).getText().toString());

		// Switching to the tags tab hides the users list, and the same box then searches hashtags.
		Social.click(explore, R.id.rlTags);
		search(explore, tag);
		ListView tags = explore.findViewById(R.id.lvTags);
		// Tags come in pages of 10. After the scroll there are 12, and row 11 is the oldest post,
		// posts[0].
		TestSupport.waitFor("the first page", () -> tags.getAdapter() != null && tags.getAdapter().getCount() == 10);
		assertEquals(View.GONE, users.getVisibility());
		Social.scrollUntil("the second page", tags, () -> tags.getAdapter().getCount() == 12);
		Social.tap(tags, 11, R.id.headerRaw);
		FeedDetailFragment detail = (FeedDetailFragment) Social.shown(explore, R.id.explore_container);
		assertEquals(String.valueOf(posts[0]), detail.getArguments().getString("feedId"));
	}

	@Test
	public void backReturnsToExplore() throws Exception {
		TestSupport.signedInUser("me");
		ContainerExplore explore = ProfileTest.explore();
		Social.click(explore, R.id.rlSearch);
		assertTrue(Social.shown(explore, R.id.explore_container) instanceof SearchFragment);
		// rlBack swaps SearchFragment back out for ExploreFragment in the same container.
		Social.click(explore, R.id.rlBack);
		assertTrue(Social.shown(explore, R.id.explore_container) instanceof ExploreFragment);
	}
}
