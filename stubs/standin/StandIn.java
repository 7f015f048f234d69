package standin;

/**
 * Stand-in setting shared by every sign-in and billing stand-in in stubs/ (no real SDK behind it).
 * The account a run signs in as comes from the system property "account" (the start's -Daccount=);
 * with none named, sign-in stand-ins take their SDK's cancel path. Billing stand-ins answer unpaid
 * unless a test's own call set {@link #paid}.
 */
public final class StandIn {
	/** Set only by a test's own call; every billing stand-in answers unpaid while it is false. */
	public static boolean paid = false;

	/** The account named for this run, or null when none is named. */
	public static String account() {
		String account = System.getProperty("account");
		return account == null || account.isEmpty() ? null : account;
	}

	/** A token derived from the account, the same for the same account. */
	public static String token() {
		return "tk" + Integer.toHexString(account().hashCode() & 0x7fffffff);
	}

	/** A numeric user id derived from the account. */
	public static String uid() {
		return String.valueOf(10000 + (account().hashCode() & 0xfffff));
	}

	private StandIn() {
	}
}
