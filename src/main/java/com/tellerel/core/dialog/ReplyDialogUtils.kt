/*
 * Shows a dialog with one text field and a send button. A blank entry keeps the dialog open and
 * shows a toast; otherwise the text is passed to send as its receiver, and only then does the
 * dialog close.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.*

object ReplyDialogUtils {
    fun showSendMessageDialog(activity: Activity, hint: String, send: String.() -> Unit) {
        val dialog = Dialog(activity)
        val input = EditText(activity)
        input.hint = hint
        val button = Button(activity)
        button.text = "发送"
        button.setOnClickListener {
            val text = input.text.toString()
            if (text.isBlank()) Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show()
            else { text.send(); dialog.dismiss() }
        }
        dialog.setContentView(LinearLayout(activity).apply { addView(input); addView(button) })
        dialog.show()
    }
}
