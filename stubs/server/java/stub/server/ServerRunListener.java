// Stand-in for the app's servers during tests: a surefire JUnit listener that starts AppServer
// before the first test, outside Robolectric's sandbox (see AppServer.start).
package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class ServerRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        AppServer.start();
    }
}
