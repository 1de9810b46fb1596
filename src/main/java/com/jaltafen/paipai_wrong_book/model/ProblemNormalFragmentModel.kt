/*
 * Holds the state of a problem screen and turns its problem, answer and remark images in
 * one-degree steps. Each left or right starter launches a looping job that posts the matching
 * single-step method to the main thread every 300 ms. Each step changes the stored angle, then
 * re-renders both the current and the old version of the image from their source paths on the IO
 * dispatcher. Results are written back only if the angle has not moved on in the meantime. Each
 * step pairs showLoading with hideLoading. Problem steps report through the rotate LiveData, while
 * answer and remark steps report through a listener callback.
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
import java.io.File
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProblemNormalFragmentModel(application: Application) : CoreModel(application) {
    private val api by lazy {
        RetrofitClient.instance.create(CoreApi::class.java)
    }
    var gradeId = ""
    var subjectId = ""
    var `import` = false
    var parentPath = ""
    var multiple = false
    var multipleCount = 0
    var multipleIndex = 0
    var screenOrientation = false
    /**
     * rotate works only on the first element, so this list must hold at least one problem before
     * any problem rotation starts.
     */
    val problems = arrayListOf<Problem3>()
    /**
     * Read from MMKV under the key problem_multiple_border on first access, then kept for the life
     * of this ViewModel.
     */
    val border by lazy {
        MMKVUtils.getParcelable("problem_multiple_border", Paper5.Border::class.java)
    }
    /**
     * Set to the image index whose problem rotation stored new pictures while its angle was still
     * current, so observers learn which image changed.
     */
    val rotate = MutableLiveData<Int>()
    var selectedIndex = 0
    var auto = false
    var mode = 0
    /**
     * Becomes true once a problem rotation stores new pictures; nothing in this class sets it back
     * to false.
     */
    var rotateCan = false
    /**
     * Handles of the six repeating rotation loops. A non-null handle makes a second start of the
     * same loop return at once, and no method here sets a handle back to null.
     */
    var rotateLeftLaunch: Job?=null
    var rotateRightLaunch:Job?=null
    var rotateAnswerLeftLaunch:Job?=null
    var rotateAnswerRightLaunch:Job?=null
    var rotateRemarkLeftLaunch:Job?=null
    var rotateRemarkRightLaunch:Job?=null

    /**
     * The loop has no exit condition, so it runs until its job is cancelled. Each step is launched
     * on Main because rotate sets LiveData.value, which must be called on the main thread; -1
     * turns counterclockwise, since Android rotation angles grow clockwise.
     */
    fun rotateLeft(index: Int) {
        if (rotateLeftLaunch != null) {
            return
        }
        rotateLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotate(index, -1f)
                }
                delay(300)
            }
        }
    }

    /**
     * Same loop as rotateLeft but with +1, so the image turns clockwise one degree every 300 ms.
     */
    fun rotateRight(index: Int) {
        if (rotateRightLaunch != null) {
            return
        }
        rotateRightLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotate(index, 1f)
                }
                delay(300)
            }
        }
    }

    /**
     * Takes one step of value degrees on problems[0]; index picks one of that problem's images,
     * not a problem. The angle is kept with Kotlin's %, which keeps the sign: 359 + 1 gives 0, but
     * 0 - 1 gives -1, so stored angles stay between -359 and 359.
     */
    fun rotate(index: Int, value: Float) {
        showLoading()
        val problem = problems[0]
        problem.degree[index] += value
        problem.degree[index] %= 360
        // On API 29 and later this is the app's own Downloads folder; below that it is the
        // external storage root.
        val outputDir: String = if (Build.VERSION.SDK_INT >= 29) {
            Objects.requireNonNull(
                getApplication<MyApplication>().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS
                )
            ).path
        } else {
            Environment.getExternalStorageDirectory().path
        }
        // Captured before the IO job starts, so the job renders this step's angle even if more
        // steps change problem.degree while it runs.
        val degree = problem.degree[index]
        viewModelScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            matrix.setRotate(degree)
            var bm: Bitmap
            var outFilename = ""
            val opt = BitmapFactory.Options()
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888
            //旋转 原图
            outFilename =
                outputDir + File.separator + System.nanoTime() + ".jpg"
            // Always decodes the unrotated source and applies the full angle, so steps don't add
            // up re-encoding losses: at angle 3 the source is turned once by 3 degrees, not three
            // times by 1.
            bm = BitmapFactory.decodeFile(problem.problemPath[index], opt)
            bm.setHasAlpha(true)
            // The result is sized to the rotated bounds, so a 100x100 source at 45 degrees comes
            // out about 142x142.
            bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            // The last argument makes ImageUtils recycle the bitmap it is given once it has been
            // written.
            ImageUtils.save(
                bm.addColorBackground(),
                outFilename,
                Bitmap.CompressFormat.JPEG,
                true
            )
            val picture = outFilename
            //旋转 原图
            outFilename =
                outputDir + File.separator + System.nanoTime() + ".jpg"
            // The old version of the same image gets the same matrix and goes to a second file
            // named by a fresh nanoTime.
            bm = BitmapFactory.decodeFile(problem.oldProblemPath[index], opt)
            bm.setHasAlpha(true)
            bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            ImageUtils.save(
                bm.addColorBackground(),
                outFilename,
                Bitmap.CompressFormat.JPEG,
                true
            )
            val oldPicture = outFilename
            // Switches back to Main, where the steps change the angle, so the comparison and the
            // writes never run at the same time as a step.
            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (problem.degree[index] == degree) {
                    problem.problemPicture[index] = picture
                    problem.oldProblemPicture[index] = oldPicture
                    rotateCan = true
                    rotate.value = index
                }
                // Runs even when the result is dropped, so every showLoading from a step is
                // matched by exactly one hideLoading.
                hideLoading()
            }
        }
    }

    /**
     * Same looping pattern as rotateLeft, but for the answer images of the given problem, in
     * whole-degree Int steps.
     */
    fun rotateAnswerLeft(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateAnswerLeftLaunch != null) {
            return
        }
        rotateAnswerLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotateAnswer(index, -1, problem, listener)
                }
                delay(300)
            }
        }
    }

    /**
     * Clockwise counterpart of rotateAnswerLeft, stepping +1 every 300 ms.
     */
    fun rotateAnswerRight(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateAnswerRightLaunch != null) {
            return
        }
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
     * Returns before showLoading when the problem has no answer pictures, so nothing changes and
     * no loading is shown. Otherwise it works like rotate, but on degreeAnswer, answerPath and
     * oldAnswerPath of the passed problem instead of problems[0].
     */
    fun rotateAnswer(index: Int, value: Int, problem: Problem3, listener: () -> Unit) {
        if (problem.answerPicture.isEmpty()) {
            return
        }
        showLoading()
        problem.degreeAnswer[index]+=value
        problem.degreeAnswer[index]%=360
        val outputDir: String = if (Build.VERSION.SDK_INT >= 29) {
            Objects.requireNonNull(
                getApplication<MyApplication>().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS
                )
            ).path
        } else {
            Environment.getExternalStorageDirectory().path
        }
        val degree = problem.degreeAnswer[index]
        viewModelScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            // The angle is stored as an Int, so it is converted here because Matrix takes float
            // degrees.
            matrix.setRotate(degree.toFloat())
            var bm: Bitmap
            var outFilename = ""
            val opt = BitmapFactory.Options()
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888
            //旋转 原图
            outFilename =
                outputDir + File.separator + System.nanoTime() + ".jpg"
            bm = BitmapFactory.decodeFile(problem.answerPath[index], opt)
            bm.setHasAlpha(true)
            bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            ImageUtils.save(
                bm.addColorBackground(),
                outFilename,
                Bitmap.CompressFormat.JPEG,
                true
            )
            val picture = outFilename
            //旋转 原图
            outFilename =
                outputDir + File.separator + System.nanoTime() + ".jpg"
            bm = BitmapFactory.decodeFile(problem.oldAnswerPath[index], opt)
            bm.setHasAlpha(true)
            bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            ImageUtils.save(
                bm.addColorBackground(),
                outFilename,
                Bitmap.CompressFormat.JPEG,
                true
            )
            val oldPicture = outFilename
            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (problem.degreeAnswer[index] == degree) {
                    problem.answerPicture[index] = picture
                    problem.oldAnswerPicture[index] = oldPicture
                    // The listener runs on Main, and only for a result whose angle was still
                    // current when stored.
                    listener()
                }
                hideLoading()
            }
        }
    }

    /**
     * Counterclockwise loop for the remark images of the given problem, one degree every 300 ms.
     */
    fun rotateRemarkLeft(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateRemarkLeftLaunch != null) {
            return
        }
        rotateRemarkLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) {
                    rotateRemark(index, -1, problem, listener)
                }
                delay(300)
            }
        }
    }

    /**
     * Clockwise counterpart of rotateRemarkLeft.
     */
    fun rotateRemarkRight(index: Int, problem: Problem3, listener: () -> Unit) {
        if (rotateRemarkRightLaunch != null) {
            return
        }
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
     * Same flow as rotateAnswer, but on degreeRemark, remarkPath and oldRemarkPath. It returns
     * early, with no loading shown, when the problem has no remark pictures.
     */
    fun rotateRemark(index: Int, value: Int, problem: Problem3, listener: () -> Unit) {
        if (problem.remarkPicture.isEmpty()) {
            return
        }
        showLoading()
        problem.degreeRemark[index]+=value
        problem.degreeRemark[index]%=360
        val outputDir: String = if (Build.VERSION.SDK_INT >= 29) {
            Objects.requireNonNull(
                getApplication<MyApplication>().getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS
                )
            ).path
        } else {
            Environment.getExternalStorageDirectory().path
        }
        val degree = problem.degreeRemark[index]
        viewModelScope.launch(Dispatchers.IO) {
            val matrix = Matrix()
            matrix.setRotate(degree.toFloat())
            var bm: Bitmap
            var outFilename = ""
            val opt = BitmapFactory.Options()
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888
            //旋转 原图
            outFilename =
                outputDir + File.separator + System.nanoTime() + ".jpg"
            bm = BitmapFactory.decodeFile(problem.remarkPath[index], opt)
            bm.setHasAlpha(true)
            bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            ImageUtils.save(
                bm.addColorBackground(),
                outFilename,
                Bitmap.CompressFormat.JPEG,
                true
            )
            val picture = outFilename
            //旋转 原图
            outFilename =
                outputDir + File.separator + System.nanoTime() + ".jpg"
            bm = BitmapFactory.decodeFile(problem.oldRemarkPath[index], opt)
            bm.setHasAlpha(true)
            bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            ImageUtils.save(
                bm.addColorBackground(),
                outFilename,
                Bitmap.CompressFormat.JPEG,
                true
            )
            val oldPicture = outFilename
            launch(Dispatchers.Main) {
                // Only the job of the latest angle stores its pictures.
                if (problem.degreeRemark[index] == degree) {
                    problem.remarkPicture[index] = picture
                    problem.oldRemarkPicture[index] = oldPicture
                    // Called only when this step's angle is still the latest one, after both
                    // remark picture paths have been replaced.
                    listener()
                }
                hideLoading()
            }
        }
    }
}
