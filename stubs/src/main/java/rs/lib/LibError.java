// Stand-in for the maker's rs.lib library: an error with an id and a message.
package rs.lib;

public class LibError {
	private final String myId;
	private final String myMessage;

	public LibError(String id, String message) {
		myId = id;
		myMessage = message;
	}

	public String getMessage() {
		return myMessage;
	}
}
