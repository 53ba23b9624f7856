/*
 * Covers the JID<number>_<version> text form of versioned job metadata ids: parsing into a base id
 * and a version, printing, incrementing, and refusing malformed strings.
 */
package torlanor.iddefinitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import torlanor.iddefinitions.JobMetadataIdDefinitions.BaseJobMetadataId;
import torlanor.iddefinitions.JobMetadataIdDefinitions.VersionedJobMetadataId;

public class JobMetadataIdDefinitionsTest {
   @Test
   public void versionedIdParsesPrintsAndIncrements() {
      VersionedJobMetadataId id = new VersionedJobMetadataId("JID12_3");
      assertEquals(new BaseJobMetadataId("JID12"), id.getId());
      assertEquals(3, id.getVersion());
      assertEquals("JID12_3", id.toString());
      // increment raises only the version, so JID12_3 becomes JID12_4.
      assertEquals("JID12_4", id.increment().toString());
      // The original id is unchanged after increment, so increment returns a new id.
      assertEquals("JID12_3", id.toString());
      // A base id built from a number prints with the JID prefix.
      assertEquals("JID7", new BaseJobMetadataId(7L).toString());
   }

   @Test
   public void malformedIdsAreRefused() {
      assertThrows(Exception.class, () -> new BaseJobMetadataId("X12"));
      // An id without a version part is refused, and so is one with two underscores.
      assertThrows(Exception.class, () -> new VersionedJobMetadataId("JID12"));
      assertThrows(Exception.class, () -> new VersionedJobMetadataId("JID1_2_3"));
   }
}
