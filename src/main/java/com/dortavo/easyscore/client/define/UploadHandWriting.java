/*
 * Counts from 0 to 100 on a background thread, waiting 100 ms per step, and pushes each value to
 * the ProgressBar. The TextView shows a start message before the work and the returned string
 * after it.
 */
package com.dortavo.easyscore.client.define;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UploadHandWriting extends AsyncTask<Void, Integer, String> {
     private ProgressBar mProgressBar;
     private TextView mTextView;
     
     public UploadHandWriting(ProgressBar progressBar, TextView textView) {
          mProgressBar = progressBar;
          mTextView = textView;
     }

     @Override
     protected void onPreExecute() {
          mTextView.setText("开始执行");
          super.onPreExecute();
     }
     
     @Override
     protected String doInBackground(Void... params) {
          // There are 101 steps of about 100 ms each, so a run takes roughly 10 seconds; an
          // interrupt only prints and the loop goes on.
          for(int i = 0; i <= 100; i++) {
               publishProgress(i);
               try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
          }
          
          return "执行完毕";
     }
     
     @Override
     protected void onProgressUpdate(Integer... values) {
          // Each publishProgress call sends one value, so values[0] is the current count.
          mProgressBar.setProgress(values[0]);
          super.onProgressUpdate(values);
     }

     @Override
     protected void onPostExecute(String result) {
          mTextView.setText(result);
          super.onPostExecute(result);
     }
     
}
