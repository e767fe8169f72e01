// Stand-in for the social sign-in and sharing library: the error it reports to its listeners.
package org.a.a.a;

public class s extends Exception {
}
