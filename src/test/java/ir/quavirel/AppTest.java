/*
 * Checks that the started app's stored user id has exactly 30 letters, digits or listed symbols.
 */
package ir.quavirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppTest extends AppTestBase {

    @Test
    public void startStoresThirtyCharacterUid() {
        String uid = App.prefManager.getUID();
        assertEquals(30, uid.length());
        assertTrue(uid.matches("[0-9A-Za-z|!\u00a3$%&/=@#]{30}"));
    }
}
