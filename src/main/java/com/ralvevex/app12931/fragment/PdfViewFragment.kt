/*
 * Downloads a named PDF through the host activity's FileRepository, saves the response to a local
 * file and renders it in a PDFView. A spinner in the brand colour is hidden once the download
 * succeeds or fails. The host activity must implement BaseContract, because onAttach casts it to
 * get the repository and the brand colour. The download job is kept so onDestroyView can cancel
 * it. The title from the arguments is applied to the activity on every resume.
 */
package com.ralvevex.app12931.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.util.saveResponseToFile
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import java.io.File
import kotlinx.coroutines.Job
import okhttp3.ResponseBody

class PdfViewFragment : Fragment() {

    companion object {
        val TAG: String = PdfViewFragment::class.java.simpleName

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * File name under which onViewCreated saves the downloaded response.
         */
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"

        /**
         * The arguments travel in a Bundle, so they survive the framework recreating the fragment.
         */
        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            val fragment = PdfViewFragment()
            val bundle = Bundle()
            bundle.putString(PDF_FILE_NAME_EXTRA, pdfFileName)
            bundle.putString(TITLE_EXTRA, title)
            fragment.arguments = bundle

            return fragment
        }
    }

    private lateinit var menuController: BaseContract

    private var downloadFileJob: Job? = null

    private lateinit var fileRepository: FileRepository

    /**
     * Throws ClassCastException if the host activity does not implement BaseContract.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.brandColor)

        // Throws if the fragment was created without newInstance, since both the arguments and the
        // name are force-unwrapped.
        val pdfFileName = arguments!!.getString(PDF_FILE_NAME_EXTRA)!!
        // On success it saves the body, loads the file into the PDFView and hides the spinner. On
        // error it only hides the spinner. Both callbacks call requireView, and the job returned
        // here is cancelled in onDestroyView.
        downloadFileJob = fileRepository.downloadFile(pdfFileName, Job(), { responseBody: ResponseBody ->
            val filePath = saveResponseToFile(requireContext(), BUSINESS_TERMS_OF_USE_PDF, responseBody)
            val file = File(filePath!!)
            requireView().findViewById<PDFView>(R.id.pdfView)
                .fromFile(file)
                .load()
            requireView().findViewById<CircularProgressView>(R.id.progressBar).visibility = View.GONE
        }, { _, _ ->
            requireView().findViewById<CircularProgressView>(R.id.progressBar).visibility = View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        // Setting the title on resume rather than on create restores it whenever this screen comes
        // back to the foreground.
        activity?.title = this.arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the download that is still pending for the view being torn down.
        downloadFileJob?.cancel()
    }
}
