/*
 * Maps verification states to integer tags and back.
 */
package com.brilario.users;

public enum UserVerificationState
{
	VERIFIED(1),
	UNVERIFIED(2),
	PENDING(0);
	
	private int tag;
	private UserVerificationState(int _tag)  {
		tag = _tag;
	}
	
	public int getTag() {
		return tag;
	}
	
	public static UserVerificationState valueOf(int x) {
		switch (x) {
			case 1:
				return VERIFIED;
			case 2:
				return UNVERIFIED;
			case 0:
				return PENDING;
			default:
				// Unknown tags return null, so callers must check the result before using it.
				return null;
		}
	} 
}
