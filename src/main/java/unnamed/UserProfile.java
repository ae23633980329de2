package unnamed;

/** The user's profile as the bank sends it; cached as JSON per national code. */
public class UserProfile {
}
