/*
 * Command-line entry point. It reads the merged manifest named in the Robolectric test config and
 * picks out the application class and the first activity with a LAUNCHER category. It hands the
 * launcher and the command-line arguments to StartRun through the system properties start.launcher
 * and start.args. It checks that the application class can be loaded, then runs StartRun with
 * JUnitCore and prints each failure's trace. The exit code is 0 on success, 1 on failure and 2
 * when the application class is absent.
 */
package com.tormelin.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start command: Robolectric is the app's host. It creates the Application from the manifest,
 * launches the launcher activity (with the intent given on the command line) and follows every
 * activity that gets started; StartRun prints each screen.
 * <p>
 * Arguments: uri=VIEW data URI, nd_action=ndaction:..., changdu_uri=..., any other key=value is
 * a push extra.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // The arguments are joined with spaces and split again on whitespace by StartRun, so a
        // value that contains a space becomes two arguments.
        System.setProperty("start.args", String.join(" ", args).trim());
        Properties config = new Properties();
        try (InputStream in = Start.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File(config.getProperty("android_merged_manifest")));
        String application = ((Element) manifest.getElementsByTagName("application").item(0)).getAttribute("android:name");
        String launcher = null;
        NodeList activities = manifest.getElementsByTagName("activity");
        // The first activity with a LAUNCHER category wins; the outer loop stops as soon as
        // launcher is set.
        for (int i = 0; i < activities.getLength() && launcher == null; i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    launcher = activity.getAttribute("android:name");
                }
            }
        }
        try {
            // initialize false only checks that the class can be found; its static initializers
            // are not run.
            Class.forName(application, false, Start.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            System.err.println("start: " + application + " is not in the build yet, so the app cannot start (see README.md).");
            System.exit(2);
        }
        System.setProperty("start.launcher", launcher);
        // StartRun runs under RobolectricTestRunner, which builds the Android sandbox. The system
        // properties set above are its only input.
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
