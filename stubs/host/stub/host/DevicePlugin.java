// The host's side of the device: Robolectric calls this before it creates the Application of each
// test or start. It installs the AndroidKeyStore stand-in, and lets Retrofit see the device it
// runs on (it looks for the Dalvik VM), so that, as on a phone, its callbacks run on the main thread.
package stub.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class DevicePlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
