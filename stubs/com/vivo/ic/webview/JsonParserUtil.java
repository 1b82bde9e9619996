// Stand-in for the vivo web-view library's JSON helpers (com.vivo.ic.webview.JsonParserUtil); same reads as
// com.vivo.ic.jsonparser.JsonParserUtil.
package com.vivo.ic.webview;

public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
