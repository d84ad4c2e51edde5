package com.tz.sdk.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.module.coral.CoralModule;
import com.tz.sdk.module.coral.CoralModuleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application starts the TZ ad engine through TzManager once the user agreed, with the manifest's
 * credentials; the engine loads the CORAL module. Loads before that are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ADEngineTest {

    @Test
    public void theAppStartsTheEngineWithTheCoralModule() {
        // Clears the singleton so this load meets an engine that has not started, whatever earlier
        // tests did.
        ADEngine.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        List<ADError> errors = new ArrayList<>();
        // as CoralDownload loads its download ads, before the user agreed
        new ADLoader(app).get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(1).reward(true).load(errors::add);
        // The refusal arrives inside load, so the list already holds it without waiting; 200 is
        // the code it reports.
        assertEquals(200, errors.get(0).getCode());

        // startApp builds a fresh engine through initThirdParty. getInstance then returns that
        // started engine.
        CoralModuleTest.startApp();
        List<String> states = new ArrayList<>();
        ADEngine engine = ADEngine.getInstance(app);
        engine.start(new IADEngineState() {
            public void onStarted() { states.add("started"); }
            public void onStarting() { states.add("starting"); }
            public void onFailed(int code, String msg) { states.add("failed " + code); }
            public void onIdle() { states.add("idle"); }
        });

        // Only "started" is reported, with no "starting" step, because the engine is already
        // running when start is called.
        assertEquals(List.of("started"), states);
        // The key comes from the manifest credentials the Application passes through TzManager.
        assertEquals("YOUR_TZ_APP_KEY", engine.getConfig().appKey);
        assertTrue(engine.getModule(ADSource.CORAL) instanceof CoralModule);
    }
}
