// Stand-in for SEP smart-POS's print service ir.sep.android.Service.Proxy (a service of the SEP app,
// bound by its class name): it prints each bitmap it is given on white paper, keeps the pages, and
// writes a page as a PNG. A missing bitmap is refused with a RemoteException.
package ir.sep.android.Service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Proxy extends Service {
  private final List<Bitmap> mPages = new ArrayList<>();

  private final IProxy.Stub mBinder =
      new IProxy.Stub() {
        @Override
        public int PrintByBitmap(Bitmap bmp) throws RemoteException {
          if (bmp == null) {
            throw new RemoteException("no bitmap to print");
          }
          Bitmap page = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas paper = new Canvas(page);
          paper.drawColor(Color.WHITE);
          paper.drawBitmap(bmp, 0f, 0f, null);
          synchronized (mPages) {
            mPages.add(page);
          }
          return 0;
        }
      };

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  public List<Bitmap> getPrintedPages() {
    synchronized (mPages) {
      return new ArrayList<>(mPages);
    }
  }

  public void writePng(Bitmap page, File file) throws IOException {
    try (OutputStream out = new FileOutputStream(file)) {
      page.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
