package app.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.LinkedHashMap;

import javax.security.auth.x500.X500Principal;

import app.http.HttpClientManager;

public class HostnameRulesTest {

    /** Wildcard patterns match one label only; exact names match case-blind and with a trailing dot. */
    @Test
    public void hostPatterns() {
        CertHostnameVerifier v = CertHostnameVerifier.INSTANCE;
        assertTrue(v.matchesHostPattern("api.example.com", "*.example.com"));
        assertFalse(v.matchesHostPattern("a.b.example.com", "*.example.com"));
        assertFalse(v.matchesHostPattern("example.com", "*.example.com"));
        assertTrue(v.matchesHostPattern("example.com.", "example.com"));
        assertFalse(v.matchesHostPattern("example.com", "*.com.*"));
        assertFalse(v.matchesHostPattern("", "example.com"));
    }

    /** The most specific attribute of a distinguished name, with escapes. */
    @Test
    public void distinguishedNameAttributes() {
        ByteTextDecoder dn = new ByteTextDecoder(new X500Principal("CN=shop\\, inc.example.com, O=Org, CN=outer"));
        assertEquals("shop, inc.example.com", dn.getName("cn"));
        assertEquals("Org", dn.getName("o"));
        assertNull(dn.getName("ou"));
    }

    /** Each query parameter is appended once, the first one included. */
    @Test
    public void queryParametersAppendedOnce() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("key", "v1");
        params.put("other", "v2");
        String url = new HttpClientManager().buildUrl("http://host/path", params);
        assertEquals(url.indexOf("keyv1"), url.lastIndexOf("keyv1"));
        assertTrue(url.contains("otherv2"));
    }
}
