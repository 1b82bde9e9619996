package config;

/** The render settings an ElementRenderer is handed (its callers are not in this build). */
public class RenderConfig {
}
