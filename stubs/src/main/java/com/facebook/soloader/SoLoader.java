// Stand-in for com.facebook.soloader.SoLoader: the served SoLoader (0.10.5, and the copy inside
// Conceal) fails in init under Robolectric, whose ApplicationInfo has no nativeLibraryDir. It must
// come before android-deps on the class path (app/pom.xml). init records where the app's native
// libraries are; loadLibrary loads one from there, else from the system path.
package com.facebook.soloader;

import android.content.Context;
import java.io.File;

public class SoLoader {
  private static File sNativeLibraryDir;
  private static boolean sInitialized;

  public static synchronized void init(Context context, boolean nativeExopackage) {
    if (sInitialized) {
      return;
    }
    String dir = context.getApplicationInfo().nativeLibraryDir;
    sNativeLibraryDir = dir == null ? null : new File(dir);
    sInitialized = true;
  }

  public static synchronized void loadLibrary(String shortName) {
    File file = sNativeLibraryDir == null ? null : new File(sNativeLibraryDir, System.mapLibraryName(shortName));
    if (file != null && file.isFile()) {
      System.load(file.getAbsolutePath());
    } else {
      System.loadLibrary(shortName);
    }
  }
}
