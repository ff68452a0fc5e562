/*
 * Defines a Room migration from schema version 5 to 7 that adds an integer column to transactions
 * and swaps the index named index5 for index7 on id.
 */
@file:JvmName("TransactionDataBaseKt")

package db.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_5_7: Migration = object : Migration(5, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("BEGIN TRANSACTION;")
        database.execSQL("ALTER TABLE transactions ADD COLUMN transactions_column INTEGER;")
        database.execSQL("DROP INDEX IF EXISTS 'index5';")
        database.execSQL("CREATE INDEX 'index7'\n" +
                "    ON 'transactions' ('id');")
        database.execSQL("COMMIT;")
    }
}
