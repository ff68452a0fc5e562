/*
 * Holds the Room database for TransactionEntity and hands out one shared instance per process,
 * built lazily under a lock.
 */
package db.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import db.dao.TransactionDao
import db.entities.TransactionEntity

@Database(
    entities = [TransactionEntity::class], version = 7, exportSchema = true, autoMigrations = [
    ]
)
abstract class TransactionDataBase : RoomDatabase() {

    abstract val transactionDao: TransactionDao

    companion object {
        @Volatile
        private var instance: TransactionDataBase? = null

        /**
         * The second null check stops two threads that both passed the first check from building
         * two databases.
         */
        internal fun getDatabase(context: Context): TransactionDataBase {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The application context keeps the instance from holding an Activity;
                        // with no matching migration, Room drops and recreates the tables, losing
                        // stored rows.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            TransactionDataBase::class.java, "transaction_db"
                        ).fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return instance!!
        }

    }
}
