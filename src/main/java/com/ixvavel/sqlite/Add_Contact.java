package com.ixvavel.sqlite;

/** One saved contact: the number an alert SMS goes to, and an email that may be null. */
public class Add_Contact {

	private final String _mobile_number;
	/**
	 * Null when the contact has no email; the journey mail then leaves this contact out.
	 */
	private final String _email;

	public Add_Contact(String mobile_number, String email) {
		this._mobile_number = mobile_number;
		this._email = email;
	}

	public String get_mobile_number() {
		return _mobile_number;
	}

	public String get_email() {
		return _email;
	}
}
