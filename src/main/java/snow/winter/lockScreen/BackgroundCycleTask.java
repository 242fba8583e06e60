/*
 * Advances the lock screen background by one frame each time it runs; UpdateTask posts it to the
 * UI thread every 70 ms. It reads and writes the activity's frameIndex, which selects one of
 * twelve drawables, a through l, and wraps back to 0 after l, so the images loop in order.
 */
package snow.winter.lockScreen;

class BackgroundCycleTask implements Runnable {
  final UpdateTask task;

  BackgroundCycleTask(UpdateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // frameIndex must stay in 0..11; any other value matches no case, and then nothing here
    // changes or resets it.
    switch (task.activity.frameIndex) {
      case 0:
        task.activity.background.setBackgroundResource(R.drawable.a);
        task.activity.frameIndex++;
        break;
      case 1:
        task.activity.background.setBackgroundResource(R.drawable.b);
        task.activity.frameIndex++;
        break;
      case 2:
        task.activity.background.setBackgroundResource(R.drawable.c);
        task.activity.frameIndex++;
        break;
      case 3:
        task.activity.background.setBackgroundResource(R.drawable.d);
        task.activity.frameIndex++;
        break;
      case 4:
        task.activity.background.setBackgroundResource(R.drawable.e);
        task.activity.frameIndex++;
        break;
      case 5:
        task.activity.background.setBackgroundResource(R.drawable.f);
        task.activity.frameIndex++;
        break;
      case 6:
        task.activity.background.setBackgroundResource(R.drawable.g);
        task.activity.frameIndex++;
        break;
      case 7:
        task.activity.background.setBackgroundResource(R.drawable.h);
        task.activity.frameIndex++;
        break;
      case 8:
        task.activity.background.setBackgroundResource(R.drawable.i);
        task.activity.frameIndex++;
        break;
      case 9:
        task.activity.background.setBackgroundResource(R.drawable.j);
        task.activity.frameIndex++;
        break;
      case 10:
        task.activity.background.setBackgroundResource(R.drawable.k);
        task.activity.frameIndex++;
        break;
      case 11:
        task.activity.background.setBackgroundResource(R.drawable.l);
        // Resetting instead of incrementing closes the loop: the run at index 11 shows l, the next
        // shows a, so one full cycle is 12 runs, about 12 × 70 = 840 ms.
        task.activity.frameIndex = 0;
        break;

    }

  }
}
