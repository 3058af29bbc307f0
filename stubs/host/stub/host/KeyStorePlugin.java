// The host's side of the device key store stand-in: Robolectric calls this before it creates the
// Application of each test or start, so AndroidKeyStoreProvider is there when App.onCreate runs.
package stub.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class KeyStorePlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
