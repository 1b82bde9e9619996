package app.identity;

/** The identity an ElementRenderer is handed (its callers are not in this build). */
public class IdentityHolder {
}
