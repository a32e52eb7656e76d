/*
 * Writes the generated message data as a JSON file under a base directory, in a subdirectory per
 * service type, and records a successful AS4Result whose transfer destination is the absolute
 * path.
 */
package de.lornerio.ecount.common.as4;

import de.lornerio.ecount.common.as4.data.BufferedWriterData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class AS4TransmitterFile extends AbstractAS4Transmitter {

	private final Path filePath;

	public AS4TransmitterFile(Path filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public BufferedWriterData send(AS4Data data) throws IOException {
		final BufferedWriterData out = generateData(data);
		final Path outPath = constructOutPath(data);
		// Creates the service-type subdirectory on demand, so only the base directory has to exist
		// beforehand.
		Files.createDirectories(outPath.getParent());
		out.writeToFile(outPath);
		final String outPathAbsolute = outPath.toAbsolutePath().toString();
		final String msg = outPathAbsolute + " successfully written";
		final AS4Result r = new AS4Result(msg);
		r.setTransferDestination(outPathAbsolute);
		r.setSuccess(Boolean.TRUE);
		data.setResult(r);
		return out;
	}
	
	public Path constructOutPath(AS4Data data) {
		final String filename = data.getRequestId() + ".json";
		Path outPath = filePath;
		switch (data.getServiceTyp()) {
			case USERMESSAGE:
                outPath = outPath.resolve("usermessage");
                break;
            case REQUEST:
                outPath = outPath.resolve("request-switch");
                break;
            case CONFIRM:
                outPath = outPath.resolve("confirm-switch");
                break;
            default: break;
		}
		outPath = outPath.resolve(filename);
		// On a name clash, request ID "abc" gives "abc_" plus the first 20 hex characters of a
		// random UUID with dashes removed, plus ".json"; the new name is not checked again.
		if (Files.exists(outPath)) {
			final UUID uuid = UUID.randomUUID();
			final String uuidFragment = uuid.toString().replace("-", "").substring(0, 20);
			outPath = outPath.resolveSibling(data.getRequestId() + "_" + uuidFragment + ".json");
		}
		return outPath;
	}

}
