package model;

/** The app information an ElementRenderer is handed (its callers are not in this build). */
public class AppInfo {
}
