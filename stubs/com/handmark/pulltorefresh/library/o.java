// Stand-in for the pull-to-refresh list library: the listener told when the user pulls to refresh.
package com.handmark.pulltorefresh.library;

public interface o {
	void a(g refreshView);
}
