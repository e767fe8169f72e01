/*
 * Part of the stand-in for the app's backend (see BackendServer): new posts and their uploads, and the outside song and place searches the app calls (iTunes, Foursquare).
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

class PostApi {

	static void install() {
	}
}
