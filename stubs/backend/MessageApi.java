/*
 * Part of the stand-in for the app's backend (see BackendServer): messages and direct posts.
 */
package backend;

import static backend.BackendServer.endpoints;
import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.BackendServer.store;

class MessageApi {

	static void install() {
	}
}
