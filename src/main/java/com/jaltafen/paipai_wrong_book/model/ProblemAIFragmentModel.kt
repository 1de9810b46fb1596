/*
 * Holds one fragment's problem pictures and settings, and turns those pictures by whole degrees on
 * disk. Each rotate step changes a per-index angle on a Problem3, then redraws the source image
 * and its "old" counterpart by that angle on an IO coroutine. Both results are saved as new JPEG
 * files, and their paths are stored back on Main only if the angle has not moved on since. The
 * Left/Right launchers repeat one step every 300 ms until their Job is cancelled, and each does
 * nothing while its Job field is non-null. The problem steps report through the rotate LiveData,
 * while the remark and answer steps call a listener.
 */
package com.jaltafen.paipai_wrong_book.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.actor.myandroidframework.utils.MMKVUtils
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.api.CoreApi
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.bean.Paper5
import com.jaltafen.paipai_wrong_book.bean.Problem3
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import com.jaltafen.paipai_wrong_book.global.MyApplication
import com.jaltafen.paipai_wrong_book.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class ProblemAIFragmentModel(application: Application) : CoreModel(application) {
    private val api by lazy { RetrofitClient.getInstance().create(CoreApi::class.java) }
    var gradeId = ""
    var subjectId = ""
    var parentPath = ""
    var mode = 0
    /**
     * The problem rotation only reads element 0, so this list must be non-empty before rotate is
     * called.
     */
    val problems = arrayListOf<Problem3>()
    var auto = false
    var import = false
    var screenOrientation = false

    var selectedIndex = 0
    var multiple = false
    var multipleIndex = 0
    var multipleCount = 0

    // Keeps rotating by one step every 300 ms until the job is cancelled
    var rotateLeftLaunch: Job? = null
    /**
     * Each tick lowers the angle by one degree, so three ticks from 0 give -1, -2 and then -3.
     */
    fun rotateLeft(index: Int) {
        if (rotateLeftLaunch != null) return
        rotateLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The step is posted to Main because rotate changes the degree arrays that the
                // Main-side check in its coroutine reads, which keeps those reads and writes on
                // one thread.
                launch(Dispatchers.Main) {
                    rotate(index, -1F)
                }
                delay(300)
            }
        }
    }

    /**
     * Mirrors rotateLeft, adding one degree per 300 ms tick.
     */
    var rotateRightLaunch: Job? = null
    fun rotateRight(index: Int) {
        if (rotateRightLaunch != null) return
        rotateRightLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotate(index, 1F)
                }
                delay(300)
            }
        }
    }

    /**
     * Set to true once a rotated picture pair has been stored; nothing in this class sets it back
     * to false.
     */
    var rotateCan = false
    /**
     * Emits the index whose problem pictures were just replaced.
     */
    val rotate = MutableLiveData<Int>()

    /**
     * Turns the picture at index of problems[0]. The Float % keeps the sign, so 359 + 1 wraps to 0
     * but 0 - 1 stays -1.
     */
    fun rotate(index: Int, value: Float) {
        showLoading()
        val problem = problems[0]
        problem.degree[index] += value
        problem.degree[index] %= 360F

        // The output directory is the app's Downloads folder on Android Q and later, and the
        // external storage root before that.
        val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getApplication<MyApplication>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }

        // The angle is captured before the background work so the later check can tell whether
        // this job's output is still current.
        val degree = problem.degree[index]
        viewModelScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            // Every step redraws from the untouched problemPath file at the absolute angle, so
            // rounding from earlier rotations never builds up.
            matrix.setRotate(degree)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            // nanoTime gives each save a fresh file name, and the path is rebuilt before the
            // second save so the two files differ.
            var p = path + File.separator + System.nanoTime() + ".jpg"
            ImageUtils.save(
                BitmapFactory.decodeFile(problem.problemPath[index], options).run {
                    // Alpha is switched on before rotating so the corners that the rotation
                    // exposes are transparent before addColorBackground is applied.
                    this.setHasAlpha(true)
                    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                }.addColorBackground(), p, Bitmap.CompressFormat.JPEG, true
            )
            val picture = p

            // The old picture is turned by the same matrix so both versions stay at the same
            // angle.
            p = path + File.separator + System.nanoTime() + ".jpg"
            ImageUtils.save(
                BitmapFactory.decodeFile(problem.oldProblemPath[index], options).run {
                    this.setHasAlpha(true)
                    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                }.addColorBackground(), p, Bitmap.CompressFormat.JPEG, true
            )
            val oldPicture = p

            launch(Dispatchers.Main) {
                // Steps to -1 and then -2 start two jobs; if the -1 job finishes after the angle
                // is already -2, it is dropped and only the -2 job's files are stored. hideLoading
                // runs in both cases, matching the showLoading of every step.
                if (problem.degree[index] == degree) {
                    problem.problemPicture[index] = picture
                    problem.oldProblemPicture[index] = oldPicture
                    rotateCan = true
                    rotate.value = index
                }
                hideLoading()
            }
        }
    }

    var rotateRemarkLeftLaunch: Job? = null
    /**
     * Same loop as rotateLeft, but it works on the given problem and reports through the listener
     * instead of LiveData.
     */
    fun rotateRemarkLeft(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateRemarkLeftLaunch != null) return
        rotateRemarkLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotateRemark(index, -1, problem, listener)
                }
                delay(300)
            }
        }
    }

    var rotateRemarkRightLaunch: Job? = null
    fun rotateRemarkRight(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateRemarkRightLaunch != null) return
        rotateRemarkRightLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotateRemark(index, 1, problem, listener)
                }
                delay(300)
            }
        }
    }

    /**
     * Integer version of rotate for remark pictures. It returns before showLoading when the
     * problem has no remark pictures, so no loading state is left open.
     */
    fun rotateRemark(index: Int, value: Int, problem: Problem3, listener: () -> Unit) {
        if (problem.remarkPicture.isEmpty()) return
        showLoading()
        problem.degreeRemark[index] += value
        problem.degreeRemark[index] %= 360

        // Same directory choice as in rotate.
        val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getApplication<MyApplication>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }

        // Captured for the same stale-result check as in rotate.
        val degree = problem.degreeRemark[index]
        viewModelScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            matrix.setRotate(degree.toFloat())
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            var p = path + File.separator + System.nanoTime() + ".jpg"
            ImageUtils.save(
                BitmapFactory.decodeFile(problem.remarkPath[index], options).run {
                    this.setHasAlpha(true)
                    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                }.addColorBackground(), p, Bitmap.CompressFormat.JPEG, true
            )
            val picture = p

            p = path + File.separator + System.nanoTime() + ".jpg"
            ImageUtils.save(
                BitmapFactory.decodeFile(problem.oldRemarkPath[index], options).run {
                    this.setHasAlpha(true)
                    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                }.addColorBackground(), p, Bitmap.CompressFormat.JPEG, true
            )
            val oldPicture = p

            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (problem.degreeRemark[index] == degree) {
                    problem.remarkPicture[index] = picture
                    problem.oldRemarkPicture[index] = oldPicture
                    listener()
                }
                hideLoading()
            }
        }
    }

    var rotateAnswerLeftLaunch: Job? = null
    /**
     * Turns answer pictures down one degree per tick until the Job is cancelled.
     */
    fun rotateAnswerLeft(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateAnswerLeftLaunch != null) return
        rotateAnswerLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotateAnswer(index, -1, problem, listener)
                }
                delay(300)
            }
        }
    }

    var rotateAnswerRightLaunch: Job? = null
    /**
     * Turns answer pictures up one degree per tick until the Job is cancelled.
     */
    fun rotateAnswerRight(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateAnswerRightLaunch != null) return
        rotateAnswerRightLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotateAnswer(index, 1, problem, listener)
                }
                delay(300)
            }
        }
    }

    /**
     * Same flow as rotateRemark, applied to the answer path, picture and angle arrays.
     */
    fun rotateAnswer(index: Int, value: Int, problem: Problem3, listener: () -> Unit) {
        if (problem.answerPicture.isEmpty()) return
        showLoading()
        problem.degreeAnswer[index] += value
        // Int % also keeps the sign, so -360 becomes 0 while -1 stays -1.
        problem.degreeAnswer[index] %= 360

        val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getApplication<MyApplication>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }

        val degree = problem.degreeAnswer[index]
        viewModelScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            matrix.setRotate(degree.toFloat())
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            var p = path + File.separator + System.nanoTime() + ".jpg"
            ImageUtils.save(
                BitmapFactory.decodeFile(problem.answerPath[index], options).run {
                    this.setHasAlpha(true)
                    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                }.addColorBackground(), p, Bitmap.CompressFormat.JPEG, true
            )
            val picture = p

            p = path + File.separator + System.nanoTime() + ".jpg"
            // The old answer image is turned by the same matrix so it stays in step with the new
            // one.
            ImageUtils.save(
                BitmapFactory.decodeFile(problem.oldAnswerPath[index], options).run {
                    this.setHasAlpha(true)
                    Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                }.addColorBackground(), p, Bitmap.CompressFormat.JPEG, true
            )
            val oldPicture = p

            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (problem.degreeAnswer[index] == degree) {
                    problem.answerPicture[index] = picture
                    problem.oldAnswerPicture[index] = oldPicture
                    listener()
                }
                hideLoading()
            }
        }
    }

    /**
     * Read from MMKV under "problem_multiple_border" on first access only, so later writes to that
     * key are not seen by this instance.
     */
    val border by lazy {
        MMKVUtils.getParcelable("problem_multiple_border", Paper5.Border::class.java)
    }
}
