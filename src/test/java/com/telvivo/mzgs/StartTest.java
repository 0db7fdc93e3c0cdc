/*
 * Starts the app as a launcher would and checks that the home list shows news from the server's
 * store. The test builds the launcher activity and waits for the home RecyclerView to fill. It
 * then draws the window into target/start.png and walks the visible view tree for non-empty texts.
 * It passes if any stored news title is among them.
 */
package com.telvivo.mzgs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertTrue;

/**
 * The start (README): the launcher activity from the manifest shows the stand-in's data on the home
 * tab; the screen is saved as target/start.png and its texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

  @Test
  public void launcherShowsHomeNews() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The activity class comes from the manifest's launch intent, so the test follows whichever
    // activity is declared as launcher.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    final RecyclerView home = activity.findViewById(R.id.vp).findViewById(R.id.rv);
    // More than one item is required, so a list holding a single row does not count as loaded.
    waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
    waitUntil(() -> true);

    View decor = activity.getWindow().getDecorView();
    // createBitmap rejects a zero width or height, so the window must already be laid out by
    // setup().
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    new File("target").mkdirs();
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    List<String> texts = new ArrayList<>();
    collectTexts(decor, texts);
    System.out.println("Screen texts: " + texts);

    boolean newsShown = false;
    for (Store.News news : server.store().news) {
      newsShown |= texts.contains(news.title);
    }
    assertTrue(texts.toString(), newsShown);
  }

  /**
   * Walks depth-first, a parent before its children. isShown() is false when the view or any
   * ancestor is hidden, so whole hidden subtrees are skipped. Empty texts are dropped and
   * duplicates are kept.
   */
  private static void collectTexts(View view, List<String> texts) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
