package common;

/** Access to the profanity word database (ProfanityDatabase's DAO); no caller in the tree reads through it yet. */
public abstract class ProfanityDao {
}
