package com.quamevio.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A POJO
 */
public class RMRPlayerInfo implements Parcelable
{
	public static final Creator<RMRPlayerInfo> CREATOR = new Parcelable.Creator<RMRPlayerInfo>() {
        public RMRPlayerInfo createFromParcel(Parcel in) {
            return new RMRPlayerInfo(in);
        }

        public RMRPlayerInfo[] newArray(int size) {
            return new RMRPlayerInfo[size];
        }
    };
	
	private int bufferProgress;
	private int currentPosition;
	private MixTrack currentTrack;
	private int maxLength;
	private int mixId;
	private int playerState;
	
	public RMRPlayerInfo ()
	{
		playerState = -1;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		if(obj instanceof RMRPlayerInfo)
		{
			RMRPlayerInfo other = (RMRPlayerInfo)obj;
			if((this.getMixId() == other.getMixId()) && (this.getMaxLength() == other.getMaxLength())
					&& (this.getPlayerState() == other.getPlayerState()) && (this.getCurrentPosition() == other.getCurrentPosition())
					&& (this.getBufferProgress() == other.getBufferProgress())
					&& (this.getCurrentTrack() == other.getCurrentTrack())) equals = true;
		}
		return equals;
	}

	/**
	 * @return the bufferProgress
	 */
	public int getBufferProgress()
	{
		return bufferProgress;
	}

	/**
	 * @return the currentPosition
	 */
	public int getCurrentPosition()
	{
		return currentPosition;
	}

	/**
	 * @return the currentTrack
	 */
	public MixTrack getCurrentTrack()
	{
		return currentTrack;
	}

	/**
	 * @return the maxLength
	 */
	public int getMaxLength()
	{
		return maxLength;
	}

	/**
	 * @return the mixId
	 */
	public int getMixId()
	{
		return mixId;
	}

	/**
	 * @return the playerState
	 */
	public int getPlayerState()
	{
		return playerState;
	}
	
	/**
	 * 
	 * @return whether this instance equals a newly created one
	 */
	public boolean isEmpty() {
		return this.equals(new RMRPlayerInfo());
	}

	/**
	 * @param bufferProgress the bufferProgress to set
	 */
	public void setBufferProgress(int bufferProgress)
	{
		this.bufferProgress = bufferProgress;
	}

	/**
	 * @param currentPosition the currentPosition to set
	 */
	public void setCurrentPosition(int currentPosition)
	{
		this.currentPosition = currentPosition;
	}

	/**
	 * @param currentTrack the currentTrack to set
	 */
	public void setCurrentTrack(MixTrack currentTrack)
	{
		this.currentTrack = currentTrack;
	}

	/**
	 * @param maxLength the maxLength to set
	 */
	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	/**
	 * @param mixId the mixId to set
	 */
	public void setMixId(int mixId)
	{
		this.mixId = mixId;
	}

	/**
	 * @param playerState the playerState to set
	 */
	public void setPlayerState(int playerState)
	{
		this.playerState = playerState;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.getCurrentPosition());
		dest.writeInt(this.getMaxLength());
		dest.writeInt(this.getMixId());
		dest.writeInt(this.getBufferProgress());
		dest.writeInt(this.getPlayerState());
		dest.writeParcelable(this.getCurrentTrack(), flags);
	}
	
	protected RMRPlayerInfo(Parcel in) {
		this.setCurrentPosition(in.readInt());
		this.setMaxLength(in.readInt());
		this.setMixId(in.readInt());
		this.setBufferProgress(in.readInt());
		this.setPlayerState(in.readInt());
		this.setCurrentTrack((MixTrack)in.readParcelable(MixTrack.class.getClassLoader()));
	}

}
