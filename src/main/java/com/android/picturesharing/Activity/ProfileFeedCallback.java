/*
 * Receives the feed reply for MyProfileFragment and parses it into the fragment's profileInfo.
 * When parsing succeeded, it refreshes the header and merges the page by mode tag: INITIAL
 * replaces the feed, LOADMORE appends and REFRESH prepends. A failed request changes nothing.
 */
package com.android.picturesharing.Activity;

import com.android.picturesharing.parser.ApiResponseParser;
import com.android.picturesharing.tasks.ValueListener;

import org.json.JSONObject;

class ProfileFeedCallback implements ValueListener
{
	final MyProfileFragment profileFragment;

	ProfileFeedCallback(MyProfileFragment profileFragment)
	{
		this.profileFragment = profileFragment;
	}

	@Override
	public void onComplete(JSONObject response, boolean success, String mode)
	{
		if (success)
		{
			try
		    {
				profileFragment.profileParser = new ApiResponseParser();
				profileFragment.profileInfo = profileFragment.profileParser.parseProfileFeed(response);

			    // The parser reports success through a static flag, which is cleared here so the
			    // next reply is judged on its own.
			    if(ApiResponseParser.feedListByKeyParsed)
				{
			    	ApiResponseParser.feedListByKeyParsed = false;
			    	profileFragment.updateProfileViews();
			    	
				    if(mode.equals(MyProfileFragment.INITIAL_TAG))
				    {
				    	profileFragment.showInitialFeed();
				    }
				    else if(mode.equals(MyProfileFragment.LOADMORE_TAG))
				    {
				    	profileFragment.appendFeed();
				    }
				    else if(mode.equals(MyProfileFragment.REFRESH_TAG))
				    {
				    	profileFragment.prependFeed();
				    }
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
