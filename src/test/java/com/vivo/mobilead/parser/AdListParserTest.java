/*
 * Checks how the ad-list and ad-model parsers fail. A server code in the answer becomes a
 * RequestException whose code comes from ErrorCodes.parseSubCode. A null answer, or a success
 * answer without an ad list, gives fixed codes.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    /**
     * Returns the code of the RequestException the parse must throw. fail throws an
     * AssertionError, which this catch does not take, so the return 0 never runs and only
     * satisfies the compiler.
     */
    private static int codeOf(JsonResponseParser parser, JSONObject json) throws Exception {
        try {
            parser.parse(json);
            fail("expected a RequestException");
            return 0;
        } catch (RequestException e) {
            return e.getCode();
        }
    }

    @Test
    public void serverCodeBecomesTheRequestError() throws Exception {
        // The answer carries only the server code 20001, and both parsers must map it to the same
        // sub-code.
        JSONObject answer = new JSONObject().put("", 20001);
        assertEquals(ErrorCodes.parseSubCode(20001), codeOf(new AdListParser(3, 0), answer));
        assertEquals(ErrorCodes.parseSubCode(20001), codeOf(new AdModelParser(), answer));
    }

    @Test
    public void missingAnswerOrAdListIsAnError() throws Exception {
        // A null answer gives 402123; a success answer without an ad list gives 402121.
        assertEquals(402123, codeOf(new AdListParser(3, 0), null));
        // code 1 (success) but the ad list is not there
        assertEquals(402121, codeOf(new AdListParser(3, 0), new JSONObject().put("", 1)));
    }
}
