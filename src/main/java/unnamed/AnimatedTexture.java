package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedTexture extends PaletteTexture implements Animatable {

	/** Holds the frames of this <code>AnimatedTexture</code>. */
	private KeyFrame[] frames;
	
	/**
	 * Holds the index of the currently active frame: 0 stands for the initial
	 * image, any other value for <code>frames[frameIndex - 1]</code>.
	 */
	private int frameIndex;
	private long lastFrameTime;
	private int frameDelay;
	private boolean looping;

	private AnimatedTexture(int width, int height, int[] colors,
			byte[] initData) 
	{
		super(width, height, colors, initData);
	}

	/**
	 * Reads a palette, size, keyframe count, delay, loop flag and initial image, then one entry
	 * per remaining keyframe, each either a full frame or changed rows ending with row -1.
	 */
	public static AnimatedTexture read(DataInputStream dis) throws IOException 
	{
		byte numColors = dis.readByte();
		// Masked so counts of 128-255 do not become negative.
		int[] colors = new int[numColors & 0xFF];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = dis.readInt();
		}
		short width = dis.readShort();
		short height = dis.readShort();
		int numKeyFrames = dis.readByte() & 0xFF;
		int tempFrameDelay = dis.readInt();
		// Clamped to at least 1 so the modulo in isActive never divides by zero.
		tempFrameDelay = Math.max(1, tempFrameDelay);
		boolean tempLooping = dis.readBoolean();
		byte[] initData = new byte[width * height];
		dis.readFully(initData);

		AnimatedTexture texture = new AnimatedTexture(width, height, colors,
				initData);
		// The initial image counts as a keyframe, so only count - 1 entries are stored. A count of
		// 0 gives a negative size and throws.
		texture.frames = new KeyFrame[numKeyFrames - 1];
		texture.frameDelay = tempFrameDelay;
		texture.looping = tempLooping;

		int frameStart = 0;
		byte[] currentFrame = initData;

		// Temporary objects
		Vector tempRowIndices = new Vector();
		Vector tempRowData = new Vector();
		
		for (int i = 1; i < numKeyFrames; i++) {
			// Each start time is a delta added to the previous one, e.g. 100, 50 gives 100 and
			// 150.
			frameStart += dis.readInt();
			boolean isFullFrameKeyFrame = dis.readBoolean();
			if(isFullFrameKeyFrame)
			{
				byte[] frameData = new byte[width * height];
				dis.readFully(frameData);
				texture.frames[i - 1] = new KeyFrame(frameStart, frameData);
				currentFrame = frameData;
				// A full frame resets the change list, so later diffs build on it.
				tempRowData.removeAllElements();
				tempRowIndices.removeAllElements();
			}
			else
			{
				boolean ascending = dis.readBoolean();
				short row;
				for(;;)
				{
					row = dis.readShort();
					if(row == -1) // End of keyframe
					{
						break;
					}
					else
					{
						byte[] newRowData = new byte[width];
						dis.readFully(newRowData);
						
						Integer rowIndex = new Integer(row);
						
						// Changed rows add up from one diff frame to the next, and a repeated row
						// keeps only its newest data.
						int previousRowIndex = tempRowIndices.indexOf(rowIndex);
						
						if(previousRowIndex >= 0)
						{
							tempRowIndices.removeElementAt(previousRowIndex);
							tempRowData.removeElementAt(previousRowIndex);
						}
						
						tempRowIndices.addElement(rowIndex);
						tempRowData.addElement(newRowData);
					}
				}
				// The shared vectors keep changing after this call, so KeyFrame must copy them if
				// it keeps them.
				texture.frames[i - 1] = new KeyFrame(frameStart, currentFrame, tempRowIndices, tempRowData,
						ascending);
			}
		}
		
		return texture;
	}
	
	/**
	 * The first call only starts the clock. Later calls return true when the shown frame changes.
	 */
	public final boolean isActive()
	{
		if(lastFrameTime == 0)
		{
			lastFrameTime = System.currentTimeMillis();
			return false;
		}
		
		// Looping animations fold the elapsed time into one period, e.g. delay 100 and elapsed 250
		// gives 50.
		int elapsed = (int)(System.currentTimeMillis() - lastFrameTime);

		// A non-looping animation stops after one period
		if(looping)
		{
			elapsed %= frameDelay;
		}
		else if(elapsed > frameDelay)
		{
			return false;
		}
		// Last frame reached: restart at the initial image
		if(frameIndex == frames.length)
		{
			// Wraps to the initial image when the period has passed or time folded back before the
			// last frame. With a single keyframe the initial image stays.
			if(frameIndex > 0 && ((elapsed >= frameDelay) || (elapsed < frames[frames.length-1].getStartTime())))
			{
				frameIndex = 0;
				return true;
			}
		}
		else if(elapsed >= frames[frameIndex].getStartTime())
		{
			frameIndex++;
			if(frameIndex > (frames.length + 1))
			{
				frameIndex = 0;
			}
			return true;
		}
			
		return false;
	}
	
	public final void handle(ScreenEvent event)
	{
		this.drawFrame(event, event.getContext(), 0, 0);
	}
	
	protected final void drawFrame(ScreenEvent g, Object drawOptions, int xPos, 
			int yPos) 
	{
		if (frameIndex == 0) 
		{
			super.drawFrame(g, drawOptions, xPos, yPos);
			return;
		}
		
		int width = getWidth();
		
		// rowBuffer is a temporary per row buffer
		if(rowBuffer == null || rowBuffer.length < width)
		{
			rowBuffer = new int[width];
		}
		
		int clipTop = g.getClipY();
		int clipBottom = clipTop + g.getClipHeight();
		
		// Default start and end rows are texture bound
		int startY = 0;
		int endY = getHeight();
		// Draws only the rows inside the clip, e.g. clip from 10 with yPos 4 starts at row 6.
		if(clipTop > yPos)
		{
			startY = clipTop - yPos;
		}
		if(clipBottom < (yPos + getHeight()))
		{
			endY = clipBottom - yPos;
		}
				
		// Draw all rows
		KeyFrame frame = frames[(frameIndex - 1)];
		
		// Full pixel data the current frame is based on
		byte[] baseData = KeyFrame.getBaseData(frame);
		
		// Palette
		int[] palette = this.palette;
		for (int i = startY; i < endY; i++) 
		{
			// Check if current row contains diff pixels
			byte[] diffPixelRow = KeyFrame.getRowDiff(frame, i);
			// Changed rows come from the frame's row list, and the others from its base image.
			if(diffPixelRow != null)
			{
				// Current row contains diff pixels, go through these pixels
				for (int j = 0; j < width; j++) 
				{
					byte paletteIndex = diffPixelRow[j];
					rowBuffer[j] = palette[paletteIndex & 0xFF];
				}
			}
			else
			{
				// Current row does not contain diff pixels, go through the
				// diffless row array data
				int rowStart = i * width; // Row start in the base data
				for (int j = 0; j < width; j++) 
				{
					byte paletteIndex = baseData[rowStart + j];
					rowBuffer[j] = palette[paletteIndex & 0xFF];
				}
			}
			g.drawRgb(rowBuffer, 0, xPos, yPos + i, width, 1, true);
		}
	}
		
	public final void resizeInPlace(int width, int height)
	{
		// Scale the frames first
		AnimatedTexture scaled = (AnimatedTexture) scaledCopy(width, height);
		
		// Note that scaledCopy does not change the dimensions!
		super.resizeInPlace(width, height);
		
		// Only the rows change here
		this.frames = scaled.frames;
	}
	
	public final Renderable scaledCopy(int width, int height) 
	{
		int currentWidth = getWidth();
		int currentHeight = getHeight();
		
		// Same size, no copy needed
		if(currentWidth == width && currentHeight == height)
		{
			return this;
		}
		
		// Resize base texture bytes
		byte[] baseBytes = pixels;
		byte[] scaledBaseBytes = scalePixels(baseBytes, width, height);
		
		byte[] lastBase = baseBytes;
		byte[] lastScaledBase = null;
		
		AnimatedTexture copy = new AnimatedTexture(width, height, palette, scaledBaseBytes);
		
		// Also other fields that are not covered in the super class
		copy.looping = looping;
		copy.frameDelay = frameDelay;
		copy.lastFrameTime = lastFrameTime;
		copy.frameIndex = frameIndex;
		copy.frames = new KeyFrame[frames.length];
		lastScaledBase = copy.pixels;
		
		// Resize all the diff pixel byte arrays
		int yRatio = (currentHeight << 16)/ height;
		int xRatio = (currentWidth << 16) / width;

		for(int i = 0; i < frames.length; i++)
		{
			byte[] base = KeyFrame.getBaseData(frames[i]);
						
			// Frames sharing one base array are scaled only once.
			if(base != lastBase)
			{
				lastBase = base;
				lastScaledBase = scalePixels(lastBase, width, height);
			}
			
			copy.frames[i] = new KeyFrame(frames[i].getStartTime(), lastScaledBase, frames[i], xRatio, yRatio,
					width, height);
		}

		return copy;
	}

	public final boolean isAnimated()
	{
		return true;
	}
	
	final Region getCurrentFrameLayer() 
	{
		int index = frameIndex;
		if(index == 0)
		{
			return null;
		}
		// frameIndex k shows frames[k - 1]
		index--;
		
		return new Region(0, frames[index].top, new Extent(getWidth(), frames[index].bottom - frames[index].top));
	}
	
}
