/*
 * Keeps a user's reactions to articles as a JSON array in one file under the app's private files
 * directory, using Jackson to read and rewrite the whole list on each change. createJson has to
 * run before the other methods, because readJson reads that file and Jackson throws if it is
 * missing or not valid JSON. addItem and removeItem each read the full list, change it in memory
 * and write it all back. The disk check compares the file's size with the free space on the data
 * partition, both in kibibytes.
 */
package com.selvoro.core.reaction.data.repository

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.selvoro.core.reaction.domain.model.ReactionEntity
import com.selvoro.core.reaction.domain.repository.ReactionRepository
import com.selvoro.core.reaction.utils.enums.ReactionEnum
import java.io.File
import java.io.FileWriter
import java.io.IOException

class ReactionRepositoryImpl(private val context: Context) : ReactionRepository {

    /**
     * Writes "[]" only when the file is absent, so existing reactions are kept; an IOException is
     * logged, not rethrown.
     */
    override fun createJson() {
        if (!checkIfFileExists()) {
            try {
                val fw = FileWriter(
                    context.filesDir.path + "/$REACTIONS_FILE"
                )
                fw.write(EMPTY_ARRAY)
                fw.flush()
                fw.close()
            } catch (ex: IOException) {
                Log.e("TAG", "Error in create file: ${ex.localizedMessage}")
            }
        }
    }

    override fun removeItem(slug: String?) {
        val mapper = jacksonObjectMapper()
        val list = readJson().toMutableList()
        // removeAll drops every element equal to a matched one, so duplicate entries for the same
        // slug all go.
        list.removeAll((list.filter { reaction ->
            reaction.article == slug
        }))
        // Writes compact JSON, while addItem pretty-prints; both read back the same.
        mapper.writeValue(File(getReactionsFileDirectory()), list)
    }

    /**
     * Upsert: an existing entry for slug gets its emoji replaced, otherwise a new entry is
     * appended.
     */
    override fun addItem(slug: String?, description: ReactionEnum) {
        val mapper = jacksonObjectMapper()
        val list = readJson().toMutableList()
        // filterReactionBySlug reads the file again, so this reaction is a separate object from
        // anything in list.
        val reaction = filterReactionBySlug(slug)
        if (reaction != null) {
            // The match is looked up in list, because changing reaction alone would not reach the
            // list that gets written.
            list.find { item -> item.article == reaction.article }?.emoji = description
        } else {
            // A null slug is stored as "", so a later lookup with null will not find it, since ""
            // != null.
            list.add(ReactionEntity(slug ?: "", description))
        }
        mapper.writerWithDefaultPrettyPrinter()
            .writeValue(File(getReactionsFileDirectory()), list)
    }

    /**
     * Returns the first entry whose article equals slug, or null when none does.
     */
    override fun filterReactionBySlug(slug: String?): ReactionEntity? =
        readJson().find { reaction ->
            reaction.article == slug
        }

    /**
     * False whenever the file does not exist, so createJson must have run for this to be true.
     */
    override fun checkIfHasEnoughSizeInDiskToSaveReactions(): Boolean =
        checkIfFileExists() && returnTrueIfFilesLessThanStorage()

    private fun readJson(): List<ReactionEntity> =
        jacksonObjectMapper().readValue(
            File(getReactionsFileDirectory()),
            object : TypeReference<List<ReactionEntity>>() {}
        )

    private fun checkIfFileExists(): Boolean =
        File(context.filesDir.path + "/${REACTIONS_FILE}").exists()

    /**
     * Free bytes are availableBlocks times blockSize, e.g. 1000 blocks of 4096 bytes gives
     * 4,096,000.
     */
    private fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.getPath())
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    /**
     * Integer division truncates: a 1500-byte file counts as 1 KiB.
     */
    private fun getReactionsFileSize(): Long = File(getReactionsFileDirectory()).length() / BYTE_TO_KIBIBYTE

    private fun returnTrueIfFilesLessThanStorage(): Boolean {
        // E.g. a 2048-byte file is 2 KiB and 4,096,000 free bytes are 4000 KiB, so 2 < 4000
        // returns true.
        return getReactionsFileSize() < getAvailableInternalMemorySize() / BYTE_TO_KIBIBYTE
    }

    private fun getReactionsFileDirectory(): String {
        return context.filesDir.path + "/${REACTIONS_FILE}"
    }

    companion object {
        private const val REACTIONS_FILE = "reactions_register_two.json"
        private const val EMPTY_ARRAY = "[]"
        private const val BYTE_TO_KIBIBYTE = 1024
    }

}
