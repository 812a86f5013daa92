/*
 * Builds paged lists of the device's files for the document picker from the media store.
 * DocumentViewModel holds the page settings and two LiveData slots. DocumentRepository only wraps
 * a DocumentDao, whose getByMediaTypes returns a data source factory. Each FileSource reruns the
 * whole query on every load and hands back the requested slice of the result.
 */
package common

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource

/** The document picker's lists: the device's files of one app media type, paged (the built lists live as long as the screen). */
class DocumentViewModel(context: Context) : ViewModel() {
    val repository = DocumentRepository(context.applicationContext)
    /**
     * Pages of 20 rows with no placeholders, so the list holds only rows that have been loaded.
     */
    val listConfig: PagedList.Config = PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
    /**
     * Null until assigned from outside this class.
     */
    var audiosLiveData: LiveData<PagedList<DocumentItem>>? = null
    var documentsLiveData: LiveData<PagedList<DocumentItem>>? = null
}

class DocumentRepository(context: Context) {
    val documentDao = DocumentDao(context)
}

/** Reads the files from the device's media store: app media type 5 is audio, 8 documents (application and text files). */
class DocumentDao(private val context: Context) {
    fun getByMediaTypes(mediaTypes: List<Int>): DataSource.Factory<Int, DocumentItem> =
        object : DataSource.Factory<Int, DocumentItem>() {
            override fun create(): DataSource<Int, DocumentItem> = FileSource(mediaTypes)
        }

    private inner class FileSource(private val mediaTypes: List<Int>) : PositionalDataSource<DocumentItem>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<DocumentItem>) {
            val all = query()
            // The slice's end is capped at the total. For 45 files, a start of 40 and a requested
            // load size of 20, the slice is rows 40 to 45.
            val start = computeInitialLoadPosition(params, all.size)
            callback.onResult(all.subList(start, minOf(all.size, start + params.requestedLoadSize)), start, all.size)
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<DocumentItem>) {
            val all = query()
            // Both ends are capped at the current size, so a range past the end returns an empty
            // list instead of throwing.
            val start = minOf(params.startPosition, all.size)
            callback.onResult(all.subList(start, minOf(all.size, start + params.loadSize)))
        }

        private fun query(): List<DocumentItem> {
            val clauses = ArrayList<String>()
            val args = ArrayList<String>()
            for (type in mediaTypes) {
                when (type) {
                    // App type 5 maps to the media store's audio media type. Type 8 matches any
                    // application/ or text/ MIME type.
                    5 -> { clauses += "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"; args += MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString() }
                    8 -> { clauses += "(${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ?)"; args += "application/%"; args += "text/%" }
                }
            }
            // If only unknown types are given, there are no clauses, so no query runs and the list
            // is empty.
            if (clauses.isEmpty()) return emptyList()
            val items = ArrayList<DocumentItem>()
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE),
                clauses.joinToString(" OR "), args.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            )?.use { c ->
                val type = mediaTypes.first()
                // Each row is tagged with the first requested type, whichever clause matched it.
                // Columns are read by their index in the projection: path, name, size.
                while (c.moveToNext()) items += DocumentItem(c.getString(0), c.getString(1), c.getLong(2), type)
            }
            return items
        }
    }
}
