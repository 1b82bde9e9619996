package util;

/** The screen checks under the name some callers import: app.util.BooleanResolver. */
public class BooleanResolver extends app.util.BooleanResolver {
}
