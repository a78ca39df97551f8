package app.taskrunner

import java.util.logging.Logger

/**
 * Holds the tasks that are ready to run; TaskRunnable runs them on the backend's threads.
 */
class TaskRunner(val backend: Backend) {
  val readyTasks = ArrayDeque<Task>()

  fun nextTask(): Task? = readyTasks.removeFirstOrNull()

  interface Backend {
    fun nanoTime(): Long
    fun execute(runnable: Runnable)
  }

  companion object {
    @JvmField
    val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)

    fun runTask(taskRunner: TaskRunner, task: Task) {
      task.runOnce()
    }
  }
}

/** A named piece of work of one queue. */
abstract class Task(val name: String) {
  var queue: TaskQueue? = null

  abstract fun runOnce()
}

class TaskQueue(val taskRunner: TaskRunner, val name: String)

object TaskLogger {
  fun log(task: Task, queue: TaskQueue, message: String) {
    TaskRunner.logger.fine("${queue.name} ${task.name}: $message")
  }

  fun formatDuration(ns: Long): String = "${(ns + 500_000) / 1_000_000} ms"
}
