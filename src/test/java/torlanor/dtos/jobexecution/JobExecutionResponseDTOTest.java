/*
 * Reads a response whose status is given as the lower-case key in_progress, then writes it back:
 * the status comes out as the constant name and the unset executionDetails field is left out
 * instead of being written as null.
 */
package torlanor.dtos.jobexecution;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class JobExecutionResponseDTOTest {
   @Test
   public void responseReadsStatusByKeyAndWritesNoNullFields() throws Exception {
      ObjectMapper om = new ObjectMapper();
      JobExecutionResponseDTO read = om.readValue("{\"versionedJobMetadataId\":\"JID5_1\",\"status\":\"in_progress\"}",
         JobExecutionResponseDTO.class);
      assertEquals(JobExecutionStatus.IN_PROGRESS, read.getStatus());
      // toString of the versioned id gives back the text it was parsed from.
      assertEquals("JID5_1", read.getVersionedJobMetadataId().toString());
      assertEquals("{\"versionedJobMetadataId\":\"JID5_1\",\"status\":\"IN_PROGRESS\"}", om.writeValueAsString(read));
   }
}
