package torlanor.dtos.jobexecution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import torlanor.iddefinitions.JobMetadataIdDefinitions.VersionedJobMetadataId;

public class JobExecutionResponseDTOTest {
   private final ObjectMapper om = new ObjectMapper();

   @Test
   public void responseRoundTripsAndLeavesOutNulls() throws Exception {
      JobExecutionResponseDTO response = JobExecutionResponseDTO.builder()
         .versionedJobMetadataId(new VersionedJobMetadataId("JID5_1"))
         .status(JobExecutionStatus.IN_PROGRESS)
         .build();

      JsonNode json = om.valueToTree(response);
      assertEquals("IN_PROGRESS", json.get("status").asText());
      assertFalse(json.has("executionDetails"));
      assertFalse(json.has("errorMessage"));
      assertEquals(response, om.treeToValue(json, JobExecutionResponseDTO.class));
   }

   @Test
   public void statusIsReadByKeyWhateverItsCase() throws Exception {
      JobExecutionResponseDTO read = om.readValue(
         "{\"versionedJobMetadataId\":\"JID5_1\",\"status\":\"dispatch_failed\",\"errorMessage\":\"down\"}",
         JobExecutionResponseDTO.class);
      assertEquals(JobExecutionStatus.DISPATCH_FAILED, read.getStatus());
      assertEquals("down", read.getErrorMessage());
   }
}
