package com.sysabex.backup.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.backup.BackupFeatures;
import com.sysabex.backup.data.constant.ContainerState;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.data.util.ResumableUploadState;
import com.sysabex.stubs.backup.BackupStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

/**
 * The chat backup's upload to the backup server (its stand-in on loopback): a new account gets a container and the
 * file goes up in parts; an upload cut off part-way resumes where the server's part ends; a stale container is
 * made again and the file goes into the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRepositoryTest {
    private final BackupStubServer server = new BackupStubServer();
    private final Context context = ApplicationProvider.getApplicationContext();
    private File file;
    private byte[] content;

    @Before
    public void setUp() throws Exception {
        PreferenceHelper.getPreferences(context).edit().putString("backup_base_url", server.start()).commit();
        content = new byte[600 * 1024]; // three parts of 256 KB
        new Random(7).nextBytes(content);
        file = new File(context.getFilesDir(), "msgstore.db.crypt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backupFileGoesUpInPartsIntoANewContainer() {
        BackupRepositoryImpl repository = new BackupRepositoryImpl(context);

        assertEquals(ResumableUploadState.COMPLETED, repository.uploadBackupFile(file).blockingGet().getState());

        assertEquals(List.of("c1/msgstore.db.crypt 0", "c1/msgstore.db.crypt 262144", "c1/msgstore.db.crypt 524288"), server.parts);
        assertArrayEquals(content, server.file("c1", "msgstore.db.crypt"));
        assertEquals(ContainerState.ACTIVE, BackupFeatures.currentState());
        assertEquals(content.length, PreferenceHelper.getLong("BACKUP_LAST_COMPLETED_BACKUP_SIZE", 0L));
    }

    @Test
    public void cutOffUploadResumesWhereTheServerStopped() {
        BackupRepositoryImpl repository = new BackupRepositoryImpl(context);
        server.partsBeforeFailure = 1;
        assertTrue(repository.uploadBackupFile(file).test().awaitTerminalEvent());
        assertEquals(0L, PreferenceHelper.getLong("BACKUP_LAST_COMPLETED_BACKUP_SIZE", 0L));

        server.partsBeforeFailure = -1;
        assertEquals(ResumableUploadState.COMPLETED, repository.uploadBackupFile(file).blockingGet().getState());

        assertEquals(List.of("c1/msgstore.db.crypt 0", "c1/msgstore.db.crypt 262144", "c1/msgstore.db.crypt 524288"), server.parts);
        assertArrayEquals(content, server.file("c1", "msgstore.db.crypt"));
    }

    @Test
    public void staleContainerIsMadeAgain() {
        BackupRepositoryImpl repository = new BackupRepositoryImpl(context);
        repository.ensureContainer().blockingGet();
        server.expire("c1");

        assertEquals(ResumableUploadState.COMPLETED, repository.uploadBackupFile(file).blockingGet().getState());

        assertEquals("c2", PreferenceHelper.getString("BACKUP_CONTAINER", null));
        assertArrayEquals(content, server.file("c2", "msgstore.db.crypt"));
    }
}
