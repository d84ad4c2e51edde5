package com.tz.sdk.core.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.seltalia.beans.app.manager.TzManager;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application starts the TZ ad engine through TzManager; CoralDownload's ADLoader.load then
 * needs a started engine with the CORAL module.
 */
@RunWith(RobolectricTestRunner.class)
public class ADEngineTest {

    @Test
    public void tzManagerStartsTheEngineWithTheManifestCredentialsAndFailsOnTheMissingCoralModule() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("TZ_APP_KEY", "key");
        metaData.putString("TZ_APP_SECRET", "secret");
        metaData.putString("TZ_APP_CHANNEL", "channel");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        List<ADError> errors = new ArrayList<>();
        // as CoralDownload loads its download ads
        ADLoader loader = new ADLoader(app).get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(1).reward(true);

        loader.load(errors::add);
        TzManager.Companion.init(app);
        loader.load(errors::add);

        ADEngine engine = ADEngine.getInstance(app);
        // the credentials came from the manifest meta-data
        assertEquals("key", engine.getConfig().appKey);
        assertEquals("channel", engine.getConfig().appChannel);
        // no IADModule class exists for CORAL, so the start failed (status 1) ...
        assertEquals(1, engine.getState());
        // ... and loads are refused before and after it
        assertEquals(2, errors.size());
        assertEquals(200, errors.get(0).getCode());
        assertEquals(200, errors.get(1).getCode());
        assertEquals("coral", errors.get(1).getSource());
    }
}
