/*
 * Rotates the answer or remark pictures being edited and keeps an edited and an original version
 * of each in step. A long press starts a repeating job that calls rotate one degree at a time.
 * rotate renders both unrotated source files at the running angle on the IO dispatcher, swaps the
 * new paths into picture and oldPicture, and posts the position.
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
import com.blankj.utilcode.util.ImageUtils
import com.jaltafen.paipai_wrong_book.base.CoreModel
import com.jaltafen.paipai_wrong_book.extension.addColorBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The answer/remark pictures being edited in SupplementActivity: path/oldPath the unrotated files
 * (edited / colour original), picture/oldPicture the shown ones, degree each picture's rotation.
 */
class SupplementActivityModel(application: Application) : CoreModel(application) {
    var showOld = true
    val oldPath = arrayListOf<String>()
    val path = arrayListOf<String>()
    val oldPicture = arrayListOf<String>()
    val picture = arrayListOf<String>()
    val degree = arrayListOf<Int>()
    val rotate = MutableLiveData<Int>()

    /**
     * While a job is set, a new press in that direction starts nothing, so whoever cancels the job
     * must also set it back to null.
     */
    var rotateLeftLaunch: Job? = null
    var rotateRightLaunch: Job? = null
    private val rotateMutex = Mutex()

    // A long press rotates by one degree every 300 ms until the job is cancelled
    fun rotateLeft(position: Int) {
        if (rotateLeftLaunch != null) return
        rotateLeftLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // Each step runs on Main because rotate changes the lists and LiveData; the IO
                // loop only keeps time.
                launch(Dispatchers.Main) { rotate(position, -1) }
                delay(300)
            }
        }
    }

    fun rotateRight(position: Int) {
        if (rotateRightLaunch != null) return
        rotateRightLaunch = viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                launch(Dispatchers.Main) { rotate(position, 1) }
                delay(300)
            }
        }
    }

    /**
     * Turns picture position by degree (the total kept within a turn), both versions; rotate then
     * posts position.
     */
    fun rotate(position: Int, degree: Int) {
        showLoading()
        // Kotlin's remainder keeps the sign, so the angle stays between -359 and 359: 359 + 1
        // gives 0, and 0 - 1 gives -1.
        this.degree[position] = (this.degree[position] + degree) % 360
        val angle = this.degree[position].toFloat()
        val dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }
        // Rendering always from the unrotated files with the total angle means repeated one-degree
        // steps are not resampled on top of each other.
        val source = path[position]
        val oldSource = oldPath[position]
        viewModelScope.launch {
            // The mutex runs queued rotations one at a time, in the order they lock, so an earlier
            // slower render cannot overwrite a later one.
            rotateMutex.withLock {
                val rotated = withContext(Dispatchers.IO) { rotateFile(source, angle, dir) }
                val oldRotated = withContext(Dispatchers.IO) { rotateFile(oldSource, angle, dir) }
                picture[position] = rotated
                oldPicture[position] = oldRotated
                rotate.value = position
                hideLoading()
            }
        }
    }

    private fun rotateFile(source: String, angle: Float, dir: String): String {
        // Each call writes a new file named by nanoTime, and earlier rotated files are left in
        // place.
        val target = dir + File.separator + System.nanoTime() + ".jpg"
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
        val bitmap = BitmapFactory.decodeFile(source, options).run {
            setHasAlpha(true)
            // A turn that is not a multiple of 90 degrees enlarges the bitmap with transparent
            // corners, and addColorBackground is applied before the JPEG save; the final true lets
            // ImageUtils recycle the saved bitmap.
            Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { setRotate(angle) }, true)
        }
        ImageUtils.save(bitmap.addColorBackground(), target, Bitmap.CompressFormat.JPEG, true)
        return target
    }
}
