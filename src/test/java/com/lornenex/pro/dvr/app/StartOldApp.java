package com.lornenex.pro.dvr.app;

import com.calvimex.dvrpv.StartApp;
import com.lornenex.pro.dvr.app.ui.SplashAct;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.dashcam.DashcamStandIn;

/**
 * The README's start command of the older app (run only when named): MyApplication as the
 * Application, SplashAct launched as Android would, the dashcam stand-in on 127.0.0.1 behind the
 * older app's host settings; prints the screen reached and saves target/start-old-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class)
public class StartOldApp {

    @Test
    public void start() throws Exception {
        File media = new File(System.getProperty("start.media", "target/start-media"));
        media.mkdirs();
        DashcamStandIn camera = new DashcamStandIn(media).start(0, 0);
        System.setProperty("dashcam.novatek.url", "http://" + camera.address());
        System.setProperty("dashcam.novatek.socket.port", String.valueOf(camera.tcpPort()));
        StartApp.run(SplashAct.class, new File("target/start-old-screen.png"));
        camera.stop();
    }
}
