package com.tellerel.core.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import android.widget.Toast
import com.tellerel.core.R

object ReplyDialogUtils {
    fun showSendMessageDialog(activity: Activity, hint: String, send: String.() -> Unit) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_reply)
        val input = dialog.findViewById<EditText>(R.id.etContent)!!
        input.hint = hint
        dialog.findViewById<android.view.View>(R.id.send)!!.setOnClickListener {
            val text = input.text.toString()
            if (text.isBlank()) Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show()
            else { text.send(); dialog.dismiss() }
        }
        dialog.show()
    }
}
