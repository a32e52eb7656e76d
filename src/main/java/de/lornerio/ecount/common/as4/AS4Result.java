/*
 * Holds the outcome of one AS4 transfer: a code and message, request ID, success flag, attempt
 * count, error details, a timestamp and an optional receipt text. Transmitters build one and
 * attach it to AS4Data. isSuccessful combines the success flag with the error list, and getError
 * and toString render these fields as text. storeReceiptInFilesystem writes the decoded receipt
 * into a directory.
 */
package de.lornerio.ecount.common.as4;

import de.lornerio.util.DateUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class AS4Result {

	private int    code;
	private String message;

	private String  requestId;
	private Boolean success;
	private Integer attempts;

	private String  errorDescription;
	private ZonedDateTime timestamp;
	
	private String receivedMessage;
	
	private List<AS4ResultError> errors;
	
	private String transferDestination;

	/**
	 * Leaves code at 0.
	 */
	public AS4Result(String message) {
		this.message = message;
	}

	public AS4Result(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int code() {
		return code;
	}

	public String message() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public Integer getAttempts() {
		return attempts;
	}

	public void setAttempts(Integer attempts) {
		this.attempts = attempts;
	}

	public String getErrorDescription() {
		return errorDescription;
	}
	
	/**
	 * Always starts with the request ID, printed as "null" when unset, then appends the
	 * description and one " > "-prefixed entry per error, each after a line separator.
	 */
	public String getError() {
		final StringBuilder sb = new StringBuilder(128);
		sb.append("RequestId: " + requestId);
		if (errorDescription != null) {
			sb.append(System.lineSeparator() + errorDescription);
		}
		if (errors != null) {
			for (AS4ResultError e: errors) {
				sb.append(System.lineSeparator() + " > " + e.toString());
			}
		}
		return sb.toString();
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getReceivedMessage() {
		return receivedMessage;
	}

	/**
	 * Input is Base64 text, decoded and stored as UTF-8 plain text, so getReceivedMessage returns
	 * the decoded content. Null keeps the previous value, and malformed Base64 makes the decoder
	 * throw IllegalArgumentException.
	 */
	public void setReceivedMessage(String receivedMessage) {
		if (receivedMessage != null) {
			final byte[] decoded = Base64.getDecoder().decode(receivedMessage.getBytes(StandardCharsets.UTF_8));
			this.receivedMessage = new String(decoded, StandardCharsets.UTF_8);
		}
	}

	public void addTimestamp(OffsetDateTime date) {
		if (date != null) {
			timestamp = date.toZonedDateTime();
		}
	}
	
	public ZonedDateTime getTimestamp() {
		return timestamp;
	}

	/**
	 * True only when success is TRUE and the error list was never created; once addError has been
	 * called, this stays false even with success TRUE.
	 */
	public boolean isSuccessful() {
		if (success != null && success == true && errors == null) {
			return true;
		}
		return false;
	}
	
	public void addError(AS4ResultError error) {
		if (errors == null) {
			errors = new ArrayList<>();
		}
		errors.add(error);
	}
	
	public List<AS4ResultError> getErrors() {
		return errors;
	}
	
	/**
	 * Lists only the non-null optional fields. The timestamp gets no trailing separator, and each
	 * error goes on a new line before the closing bracket.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(64);
		sb.append("Result [code=").append(code).append(", ");
		if (message != null) {
            sb.append("message=").append(message).append(", ");
        }
		if (requestId != null) {
            sb.append("requestId=").append(requestId).append(", ");
        }
		if (success != null) {
            sb.append("success=").append(success).append(", ");
        }
		if (attempts != null) {
            sb.append("attempts=").append(attempts).append(", ");
        }
		if (errorDescription != null) {
            sb.append("errorDescription=").append(errorDescription).append(", ");
        }
		if (timestamp != null) {
            sb.append("timestamp=").append(timestamp);
        }
		if (errors != null) {
			for (AS4ResultError e: errors) {
				sb.append(System.lineSeparator()).append(e);
			}
		}
		sb.append("]");
		return sb.toString();
	}

	public String getTransferDestination() {
		return transferDestination;
	}

	public void setTransferDestination(String transferDestination) {
		this.transferDestination = transferDestination;
	}

	/**
	 * Writes complete AS4Result receivedMessage to directory as Filesystem.
	 */
	public Path storeReceiptInFilesystem(Path parent) throws IOException {
		String receivedMessage = getReceivedMessage();
		if (receivedMessage == null) {
		  return null;
        }

		// With request ID "42" the target is "Receipt_42.txt"; if that file exists, the current
		// time formatted by DateUtil is inserted before ".txt".
		String filename = "Receipt_" + getRequestId() + ".txt";
	      Path targetFile = Paths.get(parent.toString(), filename);
	      if (Files.exists(targetFile)) {
	         filename = "Receipt_" + getRequestId() + "_" + DateUtil.formatBerlin_yyyyMMddHHmmss(ZonedDateTime.now()) + ".txt";
	         targetFile = Paths.get(parent.toString(), filename);
	      }
	      // Content goes to a .tmp sibling first and is then moved onto the target, so the target
	      // name appears only after writing finishes. CREATE_NEW fails if the .tmp file already
	      // exists, and REPLACE_EXISTING lets the move overwrite an existing file of the same
	      // name.
	      final Path targetFileTmp = Paths.get(parent.toString(), filename + ".tmp");
	      try (final OutputStream out = Files.newOutputStream(targetFileTmp, StandardOpenOption.CREATE_NEW)) {
	    	  out.write(receivedMessage.getBytes(StandardCharsets.UTF_8));
	      }
	      Files.move(targetFileTmp, targetFile, StandardCopyOption.REPLACE_EXISTING);
	      return targetFile;
	}

}
