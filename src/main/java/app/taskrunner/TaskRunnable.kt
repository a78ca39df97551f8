package app.taskrunner

import java.util.logging.Level

/**
 * Runs tasks taken from [taskRunner] one after another until no task is left.
 */
class TaskRunnable(val taskRunner: TaskRunner) : Runnable {
  override fun run() {
    while (true) {
      val task = synchronized(taskRunner) {
        // Returning from inside synchronized ends run() entirely once no task is ready, so this
        // runnable stops until the backend runs it again.
        taskRunner.nextTask() ?: return
      }
      val queue = task.queue!!

      // Read once per task so the start and end logs stay paired even if the log level changes
      // mid-run.
      val loggingEnabled = TaskRunner.logger.isLoggable(Level.FINE)
      val startNs = if (loggingEnabled) {
        val startNs = queue.taskRunner.backend.nanoTime()
        TaskLogger.log(task, queue, "starting")
        startNs
      } else {
        -1L
      }
      var completedNormally = false
      try {
        var taskFinished = false
        try {
          TaskRunner.runTask(taskRunner, task)
          taskFinished = true
        } finally {
          // A failed task hands this runnable back to the backend so the queues keep being serviced.
          if (!taskFinished) {
            taskRunner.backend.execute(this)
          }
        }
        // Only reached when runTask returned; a thrown failure skips this and leaves this loop.
        completedNormally = true
      } finally {
        if (loggingEnabled) {
          // Log the completion.
          val endNs = queue.taskRunner.backend.nanoTime()
          val elapsedMs = TaskLogger.formatDuration(endNs - startNs)
          if (completedNormally) {
            TaskLogger.log(task, queue, "finished run in $elapsedMs")
          } else {
            TaskLogger.log(task, queue, "failed a run in $elapsedMs")
          }
        }
      }
    }
  }
}
