/*
 * Replays ink strokes from an asset file into a single-line widget, pacing each pen event by the
 * recorded timestamps. The setters set repetitions, playback speed and an extra pause per stroke,
 * and must be called before replay. replay loads the file at the widget's size, keeps its baseline
 * and starts the task. doInBackground walks the strokes on a worker thread and sleeps between
 * points. penDown, penMove and penUp post each event to the UI thread after offsetPoint shifts it
 * into the widget's current scroll and baseline.
 */
package com.evtatec.atk.sltw.test;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.evtatec.atk.core.CaptureInfo;
import com.evtatec.atk.core.Path;
import com.evtatec.atk.sltw.SingleLineWidget;
import com.evtatec.atk.sltw.SingleLineWidgetApi;
import com.evtatec.atk.text.common.test.AssetsItfReader;

import java.util.List;

public class ReplayTask extends AsyncTask<Path, Void, Void>
{
  public ReplayTask(Activity activity, SingleLineWidgetApi widget)
  {
    mActivity = activity;
    mWidget = widget;
    mCount = 1;
    mSpeedScaleFactor = 1.0f;
    mStrokeDelay = 0;
  }

  public ReplayTask setCount(int count)
  {
    mCount = count;
    return this;
  }

  public ReplayTask setSpeedScaleFactor(float factor)
  {
    mSpeedScaleFactor = factor;
    return this;
  }

  public ReplayTask setStrokeDelay(int delay)
  {
    mStrokeDelay = delay;
    return this;
  }

  /**
   * AsyncTask.execute may run only once per task, so this method can be called only once per
   * instance.
   */
  public void replay(String fileName)
  {
    // The cast requires the widget to be a SingleLineWidget, and its size is handed to the reader.
    SingleLineWidget w = (SingleLineWidget)mWidget;
    AssetsItfReader itf = new AssetsItfReader(mActivity, fileName,
                                              w.getWidth(), w.getHeight());
    mFileName = fileName;
    mBaseline = itf.getBaseline();
    execute(itf.getStrokes());
  }

  @Override
  protected Void doInBackground(Path... params)
  {
    // A count of zero or less replays nothing.
    for (int i = 0; i < mCount; ++i)
    {

      Log.d(TAG, String.format("Replay ink %s [%d/%d]",
                               mFileName, i+1, mCount));

      int currentStrokeIndex = 0;
      for (final Path path : params)
      {
        List<CaptureInfo> points = path.points();

        if (points.size() == 0)
        {

        }
        else if (points.size() == 1)
        {
          // A one-point stroke becomes a down and an up at the same point, with no wait between
          // them.
          penDown(points.get(0));
          penUp(points.get(0));
        }
        else
        {
          int currentIndex = 0;
          for (final CaptureInfo point : points)
          {
            if (currentIndex == 0)
            {
              penDown(point);
            }
            else if (currentIndex == points.size() - 1)
            {
              penUp(point);
            }
            else
            {
              penMove(point);
            }

            // Sleeps for the gap to the next point: timestamps 100 and 130 give 30 ms at factor 1
            // and 15 ms at factor 2.
            if (currentIndex < points.size() - 1)
            {
              wait_for(points.get(currentIndex + 1).getT() -
                  points.get(currentIndex).getT());
            }

            currentIndex++;
          }
        }

        // Waits for the gap from the last point of this stroke to the first point of the next one.
        // This is skipped for the last stroke or when either stroke is empty.
        if (currentStrokeIndex < params.length - 1 && !params[currentStrokeIndex].empty() && !params[currentStrokeIndex + 1].empty())
        {
          long currentStrokeLastPointTimestamp = params[currentStrokeIndex].getBack().getT();
          long nextStrokeFirstPointTimestamp = params[currentStrokeIndex + 1].points().get(0).getT();
          // This gap between strokes is added to the fixed mStrokeDelay pause below.
          wait_for(nextStrokeFirstPointTimestamp - currentStrokeLastPointTimestamp);
        }

        // Applied after every stroke in each repetition, the last stroke included.
        if (mStrokeDelay != 0)
        {
          wait_for(mStrokeDelay);
        }

        currentStrokeIndex++;
      }
    }

    return null;
  }

  private CaptureInfo offsetPoint(CaptureInfo point)
  {
    // Builds a new point so the recorded points stay unshifted across repetitions. With widget
    // baseline 120, file baseline 100 and no scroll, y grows by 20.
    CaptureInfo tmp = new CaptureInfo();
    tmp.setX(point.getX() + mWidget.getWritingAreaScrollX());
    tmp.setY(point.getY() + mWidget.getWritingAreaScrollY()
             + mWidget.getBaselinePosition() - mBaseline);
    tmp.setT(point.getT());
    tmp.setF(point.getF());
    tmp.setW(point.getW());
    return tmp;
  }

  private void penDown(final CaptureInfo point)
  {
    // runOnUiThread does not wait when called from the worker, so offsetPoint reads the scroll as
    // it is when the event runs.
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mWidget.penDown(offsetPoint(point));
      }
    });
  }

  private void penMove(final CaptureInfo point)
  {
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mWidget.penMove(offsetPoint(point));
      }
    });
  }

  private void penUp(final CaptureInfo point)
  {
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mWidget.penUp(offsetPoint(point));
      }
    });
  }

  private void wait_for(long milliseconds)
  {
    // A gap of zero or less, from equal or decreasing timestamps, causes no sleep.
    if (milliseconds > 0)
    {
      try
      {
        Thread.sleep(Math.round(milliseconds / mSpeedScaleFactor));
      }
      catch (InterruptedException e)
      {
        // An interruption only cuts this wait short, and replay goes on with the next event.
        e.printStackTrace();
      }
    }
  }

  private Activity mActivity;
  private SingleLineWidgetApi mWidget;
  private String mFileName;
  private int mCount;
  private float mSpeedScaleFactor;
  private int mStrokeDelay;
  private float mBaseline;


  private static final String TAG = "ReplayTask";
}
