/*
 * Keeps a saved store of item records for a storage block. Each record is an item, an optional NBT
 * tag and a count; a deposit merges into a record with the same item and tag, and a withdrawal
 * takes count from it. Each record sits in a main map keyed by item and in six sorted maps keyed
 * by timestamp, count or name, and a count change removes the record from all maps, changes it,
 * then re-adds it. Page views walk one sorted map in order and keep records that pass a search
 * expression of text, #tag and @namespace terms joined by &, commas and parentheses, turned into
 * postfix form first. Records are saved to a binary file and saved filters to a text file, both
 * named by a caller's id, and filters can be sent to a player in a packet.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.packet.clientbound.ClientboundChestAddFiltersPacket;
import com.google.common.io.Files;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ItemStorage
{
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Records for the same item with different NBT tags share one key's list. The record objects
	 * here are the same instances held in the six sorted maps, so a change to a record's fields
	 * affects every index at once.
	 */
	private Map<ItemKey, List<ItemRecord>> itemMap = new ConcurrentHashMap<ItemKey, List<ItemRecord>>();
	/**
	 * Set by getPageView and read by the one-argument getItemStackForSlot, so slot lookups follow
	 * the order the last page was built in.
	 */
	private SortMethod lastUsedSortMethod = SortMethod.MostRecentTimestamp;
	
	/**
	 * The sorted maps come in pairs that hold the same keys under opposite comparators, so each
	 * ordering is there both ways without re-sorting. Records whose timestamp, count or name key
	 * collides share one list, kept in insertion order.
	 */
	private SortedMap<Long, List<ItemRecord>> mostRecentTimestampSortedMap = new TreeMap<Long, List<ItemRecord>>(new ReversibleComparator<Long>(true));
	private SortedMap<Long, List<ItemRecord>> oldestTimestampSortedMap = new TreeMap<Long, List<ItemRecord>>(new ReversibleComparator<Long>(false));
	private SortedMap<Integer, List<ItemRecord>> highestCountSortedMap = new TreeMap<Integer, List<ItemRecord>>(new ReversibleComparator<Integer>(true));
	private SortedMap<Integer, List<ItemRecord>> lowestCountSortedMap = new TreeMap<Integer, List<ItemRecord>>(new ReversibleComparator<Integer>(false));
	/**
	 * String keys compare by String.compareTo, which orders by char value, so "Z" comes before "a"
	 * in the alphabetical map.
	 */
	private SortedMap<String, List<ItemRecord>> alphabeticalSortedMap = new TreeMap<String, List<ItemRecord>>(new ReversibleComparator<String>(false));
	private SortedMap<String, List<ItemRecord>> reverseAlphabeticalSortedMap = new TreeMap<String, List<ItemRecord>>(new ReversibleComparator<String>(true));
	
	//saved filters are identified by their search text only
	private Set<SavedFilterData> savedFilters = new HashSet<SavedFilterData>();
	/**
	 * Equality and hash depend only on searchText, so the icon and clientData don't affect set
	 * membership, and two filters with null text count as equal.
	 */
	public static class SavedFilterData
	{
		public String searchText;
		public Item icon;
		public Object clientData;
		
		public int hashCode()
		{
			// Null text hashes to 0, which agrees with equals treating two null texts as equal.
			if (this.searchText == null)
			{
				return 0;
			}
			return this.searchText.hashCode();
		}
		
		public boolean equals(Object obj)
		{
			if (obj instanceof SavedFilterData sfd)
			{
				if (this.searchText == null && sfd.searchText == null) {
					return true;
				}
				if (this.searchText == null) {
					return false;
				}
				return this.searchText.equals(sfd.searchText);
			}
			return false;
		}
	}
	/**
	 * Goes up only when addRecordToAllMaps actually files a record (count above zero) and down on
	 * each removeRecordFromAllMaps. It counts records, not items.
	 */
	private int totalNumberOfItemRecords = 0;
	
	/**
	 * getPageView multiplies rows to skip by this to get how many matching records to skip, and
	 * divides by it, so it must stay positive.
	 */
	private int slotsPerRow = 13;
	
	/**
	 * Builds two parallel lists where index i of each belongs to the same filter. HashSet
	 * iteration order is unspecified, so the order sent may differ between calls. Each icon goes
	 * out wrapped in a new single-item stack.
	 */
	public void sendFiltersToPlayer(ServerPlayer player) 
	{
		List<String> searchTexts = new ArrayList<String>();
		List<ItemStack> itemStacks = new ArrayList<ItemStack>();
		for (SavedFilterData sfd : this.savedFilters)
		{
			LOGGER.debug("send filter to player: " + sfd.searchText);
			searchTexts.add(sfd.searchText);
			itemStacks.add(new ItemStack(sfd.icon));
		}
		AwakenedEvilNetwork.INSTANCE.send(new ClientboundChestAddFiltersPacket(searchTexts, itemStacks), PacketDistributor.PLAYER.with(player));
	}
	
	/**
	 * HashSet.add keeps an existing equal element, so the old entry is removed first. This lets a
	 * new icon replace the old one for the same search text.
	 */
	public void addSavedFilter(String searchText, ItemStack itemStack)
	{
		SavedFilterData sfd = new SavedFilterData();
		sfd.searchText = searchText;
		sfd.icon = itemStack.m_41720_();
		this.savedFilters.remove(sfd);
		this.savedFilters.add(sfd);
	}
	
	/**
	 * A probe holding only the search text is enough, because SavedFilterData equality ignores the
	 * icon.
	 */
	public void deleteSavedFilter(String searchText)
	{
		SavedFilterData sfd = new SavedFilterData();
		sfd.searchText = searchText;
		this.savedFilters.remove(sfd);
	}
	
	public void setSlotsPerRow(int slotsPerRow)
	{
		this.slotsPerRow = slotsPerRow;
	}
	
	public int getTotalNumberOfRecords()
	{
		return this.totalNumberOfItemRecords;
	}
	
	/**
	 * Nulls sort after non-nulls before the reverse flag is applied, so a reversed comparator puts
	 * nulls first.
	 */
	public class ReversibleComparator<T extends Comparable> implements Comparator<T> 
	{
		private boolean reverse;
		
		public ReversibleComparator(boolean reverse)
		{
			this.reverse = reverse;
		}
		
		/**
		 * For example, internalCompare(null, 5) gives 1 and internalCompare(5, null) gives -1,
		 * while two nulls compare equal.
		 */
		public int internalCompare(T left, T right)
		{
			if (left == null && right == null) {
				return 0;
			}
			else if (left == null) {
				return 1;
			}
			else if (right == null) {
				return -1;
			}
			
			return left.compareTo(right);
		}
		
        @Override
        public int compare(T left, T right)
        {
        	// With reverse set, Longs 100 and 200 compare as positive instead of negative, so 200
        	// comes first. This is how the most-recent-timestamp map puts the newest record at the
        	// front.
        	int result = this.internalCompare(left, right);
            
            if (this.reverse)
            {
                return -1 * result;
            }
            return result;
        }
    }

	/**
	 * getMapForSortMethod maps six of these eight constants. Name and ReverseName hit its default
	 * case and get null, which getPageView logs as an error before returning an empty list.
	 */
	public enum SortMethod
	{
		MostRecentTimestamp,
		OldestTimestamp,
		Name,
		ReverseName,
		HighestCount,
		LowestCount,
		Alphabetical,
		ReverseAlphabetical
	}
	
	/**
	 * Decodes the "namespace:path" text written by ItemKey.serialize, using the platform default
	 * charset on both ends. Input that doesn't split into exactly two parts, such as "a:b:c",
	 * leaves key.item null.
	 */
	public ItemKey itemKeyFromSerialized(byte[] data)
	{
		ItemKey key = new ItemKey();
		
		String result = new String(data);
		String[] results = result.split(":");
		if (results.length == 2)
		{
			String namespace = results[0];
			String path = results[1];
			ResourceLocation rsrc = new ResourceLocation(namespace, path);
			key.item = BuiltInRegistries.f_257033_.m_7745_(rsrc);
		}
		
		
		return key;
	}
	/**
	 * Identity is the integer from Item.m_41393_ rather than the object reference, so two keys
	 * wrapping the same Item are equal and reach the same itemMap entry. hashCode uses the same
	 * integer, so it agrees with equals.
	 */
	public class ItemKey
	{
		public Item item;
		
		public ItemKey()
		{
			
		}
		
		public ItemKey(Item item)
		{
			this.item = item;
		}
		
		@Override
		public int hashCode()
		{
			int thisItemId = Item.m_41393_(this.item);
			
			return Integer.hashCode(thisItemId);
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (obj instanceof ItemKey otherKey)
			{
				int thisItemId = Item.m_41393_(this.item);
				int otherItemId = Item.m_41393_(otherKey.item);
				LOGGER.debug("equals check for items: " + this.item + ", " + otherKey.item);
				LOGGER.debug("equals check: this=" + thisItemId + ", other=" + otherItemId);
				LOGGER.debug("equals check is " + (thisItemId == otherItemId));
				return thisItemId == otherItemId;
			}
			
			// For a non-ItemKey argument this is Object identity, and obj can't be this instance,
			// so the result is false.
			return super.equals(obj);
		}
		
		@Override
		public String toString()
		{
			return "["+this.item+"]";
		}
		
		/**
		 * Produces "namespace:path" bytes in the default charset, which itemKeyFromSerialized
		 * splits on ':' to rebuild the key.
		 */
		public byte[] serialize()
		{
			ResourceLocation rsrc = BuiltInRegistries.f_257033_.m_7981_(this.item);
			String namespace = rsrc.m_135827_();
			String path = rsrc.m_135815_();
			String result = namespace + ":" + path;
			
			return result.getBytes();
		}
	}
	
	/**
	 * Reads the layout written by ItemRecord.serialize in the same order. ByteBuffer is big-endian
	 * by default on both sides. For example, a tagless record with a 3-byte key is 4+0+4+4+3+8 =
	 * 23 bytes. The stored timestamp is restored rather than renewed, so loaded records keep their
	 * place in the timestamp orders. If the data is shorter than the lengths it declares,
	 * ByteBuffer throws BufferUnderflowException.
	 */
	public ItemRecord itemRecordFromSerialized(byte[] data)
	{
		ItemRecord record = new ItemRecord();
		
		ByteBuffer buffer = ByteBuffer.wrap(data);
		
		int nbtSize = buffer.getInt();
		byte[] nbtBytes = new byte[nbtSize];
		buffer.get(nbtBytes);
		
		int count = buffer.getInt();
		
		int keySize = buffer.getInt();
		byte[] keyBytes = new byte[keySize];
		buffer.get(keyBytes);
		
		long timestamp = buffer.getLong();
		
		CompoundTag tag = null;
		// A zero NBT length means no tag was written, so record.nbt stays null. If parsing throws
		// an IOException, the tag is also left null after the stack trace is printed.
		if (nbtSize > 0)
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(nbtBytes);
			try {
				tag = NbtIo.m_128937_(bais, NbtAccounter.m_301669_());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		record.nbt = tag;
		
		record.count = count;
		record.key = itemKeyFromSerialized(keyBytes);
		record.lastActivityTimestamp = timestamp;
		
		return record;
	}
	
	/**
	 * A mutable record whose count and timestamp are also sort keys in the sorted maps. They
	 * should only change while the record is out of all maps, as addCountToExistingRecord and
	 * removeCountFromExistingRecord do. equals compares only the key and tag, not count or
	 * timestamp.
	 */
	public class ItemRecord
	{
		public CompoundTag nbt;
		public int count;
		public ItemKey key;
		public long lastActivityTimestamp;
		
		public ItemRecord()
		{
			
		}
		
		public ItemRecord(CompoundTag nbt, int count, ItemKey key)
		{
			this.nbt = nbt;
			this.count = count;
			this.key = key;
			// Records built through this constructor start with the current time. The no-argument
			// constructor leaves the timestamp at 0 for the deserializer to fill in.
			this.updateTimestamp();
		}
		
		public void updateTimestamp()
		{
			this.lastActivityTimestamp = System.currentTimeMillis();
		}
		
		@Override
		public boolean equals(Object other)
		{
			if (other instanceof ItemRecord record)
			{
				// Reference equality also passes when both records hold the same non-null ItemKey
				// instance, in which case ItemKey.equals is skipped.
				boolean bothKeysNull = this.key == record.key;
				if (bothKeysNull || (this.key != null && this.key.equals(record.key))) 
				{
					boolean bothTagsNull = (this.nbt == null) && (record.nbt == null);
					if (bothTagsNull || (this.nbt != null && this.nbt.equals(record.nbt))) 
					{
						return true;
					}
				}
				return false;
			}
			return false;
		}
		
		@Override
		public String toString()
		{
			return "["+this.key.item+" with count "+this.count+" and nbt=("+this.nbt+")]";
		}
		
		//layout: nbt size, nbt bytes, count, key size, key bytes, timestamp
		public byte[] serialize()
		{
			// The tag is first written to its own stream so its length is known before the buffer
			// is sized; a null tag gives length 0. The allocation 4+nbtSize+4+4+keySize+8 exactly
			// matches the puts that follow, so array() returns a fully filled array. For example,
			// a 10-byte tag and a 15-byte key give 45 bytes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] keyBytes = this.key.serialize();
			int keySize = keyBytes.length;
			if (this.nbt != null)
			{
				try {
					NbtIo.m_128947_(this.nbt, baos);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			byte[] nbtBytes = baos.toByteArray();
			int nbtSize = nbtBytes.length;
			ByteBuffer buffer = ByteBuffer.allocate(4+nbtSize+4+4+keySize+8);
			
			buffer.putInt(nbtSize);
			buffer.put(nbtBytes);
			
			buffer.putInt(this.count);
			
			buffer.putInt(keySize);
			buffer.put(keyBytes);
			
			buffer.putLong(this.lastActivityTimestamp);
			
			
			return buffer.array();
		}
	}
	
	/**
	 * A null list gives an empty result rather than an exception.
	 */
	private List<ItemStack> generateStackListFromRecords(List<ItemRecord> itemRecords)
	{
		List<ItemStack> toReturn = new ArrayList<ItemStack>();
		
		if (itemRecords != null)
		{
			for (ItemRecord record : itemRecords)
			{
				toReturn.add(this.generateItemStackFromRecord(record));
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Builds a new stack on each call with the record's full count, which can be larger than one
	 * stack normally holds. withdrawItemStack then sets the count it actually hands out.
	 */
	public ItemStack generateItemStackFromRecord(ItemRecord record)
	{
		ItemStack toReturn = new ItemStack(record.key.item, record.count);
		
		toReturn.m_41751_(record.nbt == null ? null : record.nbt.m_6426_());
		
		return toReturn;
	}
	
	/**
	 * Takes at most one stack's worth of items. For example, with count 100 and a limit of 64 it
	 * returns 64 and leaves 36 in the record.
	 */
	private ItemStack takeItemStackFromRecord(ItemRecord record, boolean fullStack)
	{
		int maxStackSize = record.key.item.m_41459_();
		int itemsToTake = Math.min(record.count, maxStackSize);
		ItemStack toReturn = new ItemStack(record.key.item, itemsToTake);
		record.count -= itemsToTake;
		
		toReturn.m_41751_(record.nbt);
		
		return toReturn;
	}
	
	/**
	 * Matching takes two steps: an itemMap lookup by item, then a scan of that item's records for
	 * an equal tag, returning the first hit. Deposits merge into an existing match, so records
	 * created by deposits are unique for each item and tag pair.
	 */
	public ItemRecord getMatchingRecordFromItemStack(ItemStack toMatch)
	{
		Item item = toMatch.m_41720_();
		ItemKey key = new ItemKey(item);
		
		List<ItemRecord> records = this.itemMap.get(key);
		if (records == null) {
			return null;
		}
		
		LOGGER.debug("getMatchingRecordFromItemStack: found " + records.size() + " records for key=" + key);
		for (ItemRecord record : records)
		{
			LOGGER.debug("record: " + record);
			
			// Two null tags count as a match, while a tagged stack never matches a tagless record
			// and the other way round.
			CompoundTag toMatchTag = toMatch.m_41783_();
			boolean bothTagsNull = (record.nbt == null) && (toMatchTag == null);
			LOGGER.debug("nbt check 1: " + record.nbt);
			LOGGER.debug("nbt check 2 (toMatch itemStack): " + toMatchTag);
			if (bothTagsNull || (record.nbt != null && record.nbt.equals(toMatchTag)))
			{
				return record;
			}	
		}
		
		return null;
	}
	
	/**
	 * A raw Map lets one helper serve maps with Long, Integer, String and ItemKey keys. The put
	 * stores a newly created list; for an existing list it just stores the same list again.
	 */
	private void addRecordToOneMap(Map map, Object key, ItemRecord toAdd)
	{
		List<ItemRecord> records = (List<ItemRecord>)map.get(key);
		if (records == null)
		{
			records = new ArrayList<ItemRecord>();
		}
		records.add(toAdd);
		map.put(key, records);
	}
	
	/**
	 * The name key comes from Item.m_7626_ applied to a stack rebuilt from the record, so it can
	 * depend on the record's tag as well as its item. removeRecordFromAllMaps rebuilds the key the
	 * same way and must get the same string to find the entry.
	 */
	private void addRecordToAllMaps(ItemKey key, ItemRecord toAdd)
	{
		LOGGER.debug("Add record to all maps for key=" + key + ", value=" + toAdd);
		
		//empty records are dropped from every map
		if (key == null || toAdd == null || toAdd.count <= 0) {
			return;
		}
		// Incremented only after the guard, so zero-count records are never counted. For example,
		// withdrawing all 5 of a record decrements the total on removal, and the re-add with count
		// 0 returns early, so the record disappears and the total drops by one.
		this.totalNumberOfItemRecords++;
		
		this.addRecordToOneMap(this.itemMap, key, toAdd);
		
		// Records touched in the same millisecond share one list under this key.
		Long timestampKey = toAdd.lastActivityTimestamp;
		this.addRecordToOneMap(this.mostRecentTimestampSortedMap, timestampKey, toAdd);
		this.addRecordToOneMap(this.oldestTimestampSortedMap, timestampKey, toAdd);
		
		Integer countKey = toAdd.count;
		this.addRecordToOneMap(this.highestCountSortedMap, countKey, toAdd);
		this.addRecordToOneMap(this.lowestCountSortedMap, countKey, toAdd);
		
		ItemStack tempItem = this.generateItemStackFromRecord(toAdd);
		String nameKey = toAdd.key.item.m_7626_(tempItem).getString();
		this.addRecordToOneMap(this.alphabeticalSortedMap, nameKey, toAdd);
		this.addRecordToOneMap(this.reverseAlphabeticalSortedMap, nameKey, toAdd);
	}
	
	/**
	 * Looks up the list under the key the record was filed under, so it must run before the
	 * record's count or timestamp changes. List.remove drops the first element equal under
	 * ItemRecord.equals. A list that becomes empty is removed, so page views and slot lookups
	 * never meet empty keys.
	 */
	private void removeRecordFromOneMap(Map<?, List<ItemRecord>> map, Object key, ItemRecord existing)
	{
		List<ItemRecord> timestampRecords = map.get(key);
		
		if (timestampRecords != null)
		{
			boolean didRemove = timestampRecords.remove(existing);
			if (!didRemove)
			{
				LOGGER.debug("Could not find existing record [" + existing + "] in recent timestamp map");
			}
			else
			{
				if (timestampRecords.isEmpty())
				{
					map.remove(key);
				}
			}
		}
		else
		{
			LOGGER.debug("Got no records for timestamp [" + key + "] in recent timestamp map");
		}
	}
	
	/**
	 * The total goes down even if the record isn't found in any map, so only records that are
	 * currently filed should be passed here.
	 */
	private void removeRecordFromAllMaps(ItemRecord existing)
	{
		this.totalNumberOfItemRecords--;
		LOGGER.debug("Remove existing record from all maps");
		
		this.removeRecordFromOneMap(this.itemMap, existing.key, existing);
		
		Long timestampKey = existing.lastActivityTimestamp;
		this.removeRecordFromOneMap(this.mostRecentTimestampSortedMap, timestampKey, existing);
		this.removeRecordFromOneMap(this.oldestTimestampSortedMap, timestampKey, existing);
		
		Integer countKey = existing.count;
		this.removeRecordFromOneMap(this.highestCountSortedMap, countKey, existing);
		this.removeRecordFromOneMap(this.lowestCountSortedMap, countKey, existing);
		
		ItemStack tempItem = this.generateItemStackFromRecord(existing);
		String nameKey = existing.key.item.m_7626_(tempItem).getString();
		this.removeRecordFromOneMap(this.alphabeticalSortedMap, nameKey, existing);
		this.removeRecordFromOneMap(this.reverseAlphabeticalSortedMap, nameKey, existing);
	}
	
	/**
	 * The order of remove, change, then re-add keeps every sort key in step. For example,
	 * depositing 5 onto a count of 10 takes the record out from under count key 10 and files it
	 * under 15. The fresh timestamp moves it to the front of the most-recent order.
	 */
	private void addCountToExistingRecord(ItemRecord existing, int count)
	{
		if (existing == null) {
			return;
		}
		
		this.removeRecordFromAllMaps(existing);
		existing.count += count;
		existing.updateTimestamp();
		this.addRecordToAllMaps(existing.key, existing);
	}
	
	/**
	 * The removal is limited to the record's count. For example, a request for 10 against a count
	 * of 3 removes 3 and leaves count 0, so the re-add drops the record from every map. The record
	 * object stays readable by the caller, which withdrawItemStack relies on to build its result.
	 */
	private int removeCountFromExistingRecord(ItemRecord existing, int requestedCount)
	{
		if (existing == null) {
			return 0;
		}
		
		int removeCount = Math.min(existing.count, requestedCount);
		
		//the record is taken out of all maps before its sort keys change, then re-added
		this.removeRecordFromAllMaps(existing); 
		existing.count -= removeCount;
		existing.updateTimestamp();
		this.addRecordToAllMaps(existing.key, existing);
		
		return removeCount;
	}
	
	/**
	 * Without a match, the new record takes the stack's values in its nbt and count parameters and
	 * is filed under a new key for the stack's item.
	 */
	private ItemRecord insertOrCreateRecordFromItemStack(ItemStack itemStack)
	{
		ItemRecord match = this.getMatchingRecordFromItemStack(itemStack);
		if (match != null)
		{
			this.addCountToExistingRecord(match, itemStack.m_41613_());
			return match;
		}
		
		Item item = itemStack.m_41720_();
		ItemKey key = new ItemKey(item);
		ItemRecord record = new ItemRecord(itemStack.m_41783_(), itemStack.m_41613_(), key);
		this.addRecordToAllMaps(key, record);
		
		LOGGER.debug("new record created, total count=" + this.totalNumberOfItemRecords);
		
		return record;
	}
	
	/**
	 * Always returns true and never changes the caller's stack here. Stacks whose item is
	 * Items.f_41852_, or which are the ItemStack.f_41583_ instance, are ignored.
	 */
	public boolean depositItemStack(ItemStack toDeposit)
	{
		LOGGER.debug("depositItemStack=" + toDeposit);
		if (toDeposit.m_41720_() != Items.f_41852_ && toDeposit != ItemStack.f_41583_)
		{
			this.insertOrCreateRecordFromItemStack(toDeposit);
		}
		
		return true;
	}
	
	/**
	 * The count is limited twice: first to toWithdraw.m_41741_(), then by
	 * removeCountFromExistingRecord to what the record holds. For example, with a record of 100
	 * and a request of 64 (limit 64), it removes 64, leaves 36 and returns a stack of 64 built
	 * from the same item and tag. With no matching record it returns ItemStack.f_41583_.
	 */
	public ItemStack withdrawItemStack(ItemStack toWithdraw, int requestedCount)
	{
		LOGGER.debug("withdrawItemStack=" + toWithdraw + " with count=" + requestedCount);
		if (requestedCount > toWithdraw.m_41741_())
		{
			requestedCount = toWithdraw.m_41741_();
		}
		ItemRecord match = this.getMatchingRecordFromItemStack(toWithdraw);
		if (match != null)
		{
			int removedCount = this.removeCountFromExistingRecord(match, requestedCount);
			ItemStack generated = this.generateItemStackFromRecord(match);
			generated.m_41764_(removedCount);
			return generated;
		}
		
		LOGGER.debug("Tried with withdraw but couldn't find the item! " + toWithdraw);
		return ItemStack.f_41583_;
	}
	
	/**
	 * Returns the live map rather than a copy, so changes through it change the storage.
	 */
	public SortedMap<?, List<ItemRecord>> getMapForSortMethod(SortMethod method)
	{
		switch (method) {
		case MostRecentTimestamp:
			return this.mostRecentTimestampSortedMap;
		case HighestCount:
			return this.highestCountSortedMap;
		case OldestTimestamp:
			return this.oldestTimestampSortedMap;
		case LowestCount:
			return this.lowestCountSortedMap;
		case Alphabetical:
			return this.alphabeticalSortedMap;
		case ReverseAlphabetical:
			return this.reverseAlphabeticalSortedMap;
		default:
			break;
		}
		
		return null;
	}
	
	/**
	 * Files each record as it is, without merging into equal records that are already present.
	 * Duplicates therefore become separate entries.
	 */
	private void addRawRecordsToMaps(List<ItemRecord> records)
	{
		LOGGER.debug("addRawRecordsToMaps");
		for (ItemRecord record : records)
		{
			this.addRecordToAllMaps(record.key, record);
		}
	}
	
	/**
	 * A slot is a position in the flattened order of the chosen sorted map, found by adding list
	 * sizes until the running total covers the slot. For example, with lists of sizes 3, 2 and 4
	 * and slot 4, the total after the second key is 5; taking off that list's 2 gives 3, so index
	 * 4-3=1 in the second list is used. No search filter is applied, and slots past the end give
	 * ItemStack.f_41583_.
	 */
	public ItemStack getItemStackForSlot(int slot, SortMethod sortMethod)
	{
		TreeMap<?, List<ItemRecord>> map = (TreeMap<?, List<ItemRecord>>)this.getMapForSortMethod(sortMethod);
		
		Iterator it = map.navigableKeySet().iterator();
		int recordCount = 0;
		int currentHighestSlot = -1;
		while (it.hasNext())
		{
			Object key = it.next();
			List<ItemRecord> records = map.get(key);
			recordCount += records.size();
			currentHighestSlot = recordCount - 1;
			
			if (currentHighestSlot >= slot)
			{
				recordCount -= records.size();
				int targetIndex = slot - recordCount;
				LOGGER.debug("requested slot=" + slot + ", recordCount=" + recordCount + ", targetIndex is " + targetIndex + " for records of size " + records.size());
				
				ItemRecord record = records.get(targetIndex);
				return this.generateItemStackFromRecord(record);
			}
		}
		
		return ItemStack.f_41583_;
	}
	
	public ItemStack getItemStackForSlot(int slot)
	{
		return this.getItemStackForSlot(slot, this.lastUsedSortMethod);
	}
	
	/**
	 * The file holds an int version (read but ignored), an int record count, then for each record
	 * an int length and that many bytes. Records are added to the current maps rather than
	 * replacing them, and a missing file adds nothing. On an IOException, the records read before
	 * the failure are still added.
	 */
	public void readAllRecordsFromFile(long uniqueId)
	{
		String subFolder = AwakenedEvil.getSubFolderPrepend();
		LOGGER.debug("read all records with folder=" + subFolder);
		File chestData = new File(subFolder+"chest_data_"+uniqueId+".bin");
		LOGGER.debug("Open file with id=" + uniqueId);
		
		List<ItemRecord> allRecords = new ArrayList<ItemRecord>();
		if (chestData.exists())
		{
			try {
				byte[] data = Files.toByteArray(chestData);
				ByteBuffer dataBuf = ByteBuffer.wrap(data);
				
				//save format version, currently not checked
				dataBuf.getInt();
				
				int recordCount = dataBuf.getInt();
				LOGGER.debug("Got file with record count=" + recordCount);
				for (int i = 0; i < recordCount; ++i)
				{
					int recordLength = dataBuf.getInt();
					byte[] alloc = new byte[recordLength];
					dataBuf.get(alloc);
					
					ItemRecord record = this.itemRecordFromSerialized(alloc);
					allRecords.add(record);
				}
			} catch (IOException | NumberFormatException e) {
				LOGGER.error("chest_data_"+uniqueId+".bin not found", e);
			}
		}
		
		this.addRawRecordsToMaps(allRecords);
	}
	
	/**
	 * Written as the first int of the records file; readAllRecordsFromFile skips over it.
	 */
	public int SAVE_FORMAT_VERSION = 1;
	
	/**
	 * Records are gathered from itemMap alone, since every filed record appears there, and the
	 * whole file is written in one call. For example, records of 23 and 45 bytes make 8 + (4+23) +
	 * (4+45) = 84 bytes.
	 */
	public void saveAllRecordsToFile(long uniqueId)
	{
		String subFolder = AwakenedEvil.getSubFolderPrepend();
		LOGGER.debug("save all records with folder=" + subFolder + " with uniqueId=" + uniqueId);
		File chestData = new File(subFolder+"chest_data_"+uniqueId+".bin");
		try {
			Set<Map.Entry<ItemKey, List<ItemRecord>>> entries = this.itemMap.entrySet();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			List<ItemRecord> allRecords = new ArrayList<ItemRecord>();
			for (Map.Entry<ItemKey, List<ItemRecord>> entry : entries)
			{
				List<ItemRecord> records = entry.getValue();
				allRecords.addAll(records);
			}
			
			ByteBuffer headerBuf = ByteBuffer.allocate(4+4);
			headerBuf.putInt(this.SAVE_FORMAT_VERSION);
			headerBuf.putInt(allRecords.size());
			baos.writeBytes(headerBuf.array());
			
			for (ItemRecord record : allRecords)
			{
				ByteBuffer recordHeaderBuf = ByteBuffer.allocate(4);
				byte[] recordData = record.serialize();
				recordHeaderBuf.putInt(recordData.length);
				
				baos.writeBytes(recordHeaderBuf.array());
				baos.writeBytes(recordData);
			}
			byte[] toWrite = baos.toByteArray();
			
			LOGGER.debug("Saving " + allRecords.size() + " records with byte size=" + toWrite.length);
			
			Files.write(toWrite, chestData);
			
		} catch (IOException e) {
			LOGGER.error("Error writing to chest_data", e);
		}
	}
	
	/**
	 * Each line has the form "searchText;namespace:path", split at the last ';' so the search text
	 * may itself hold semicolons. For example, "a;b;ns:x" gives text "a;b" and icon ns:x. Lines
	 * starting with "//", lines with nothing after the last ';', and icons that don't split into
	 * two parts are skipped. Filters go through addSavedFilter, so a later line with the same text
	 * replaces the earlier icon.
	 */
	public void readAllFiltersFromFile(long uniqueId)
	{
		String subFolder = AwakenedEvil.getSubFolderPrepend();
		LOGGER.debug("read all filters with folder=" + subFolder);
		File chestFilters = new File(subFolder+"chest_filters_"+uniqueId+".txt");
		LOGGER.debug("Open file with id=" + uniqueId);
		
		if (chestFilters.exists())
		{
			try (FileReader fr = new FileReader(chestFilters);
				BufferedReader br = new BufferedReader(fr)) {
				String line = "";
				while ((line = br.readLine()) != null)
				{
					if (line.startsWith("//"))
					{
						continue;
					}
					int lastSemi = line.lastIndexOf(';');
					if (lastSemi != -1 && line.length() > lastSemi + 1) 
					{
						String searchText = line.substring(0, lastSemi);
						String locText = line.substring(lastSemi + 1);
						String[] locSplit = locText.split(":");
						if (locSplit.length == 2)
						{
							ResourceLocation loc = new ResourceLocation(locSplit[0], locSplit[1]);
							this.addSavedFilter(searchText, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(loc)));
						}
					}
				}
				
			} catch (IOException | NumberFormatException e) {
				LOGGER.error("chest_data.txt not found", e);
			}
		}
	}
	
	/**
	 * Writes two header lines, a label and the local date-time, both starting with "//" so the
	 * reader skips them. Filter lines come out in HashSet iteration order.
	 */
	public void saveAllFiltersToFile(long uniqueId)
	{
		String subFolder = AwakenedEvil.getSubFolderPrepend();
		LOGGER.debug("save all filters with folder=" + subFolder + " with uniqueId=" + uniqueId);
		File chestFilters = new File(subFolder+"chest_filters_"+uniqueId+".txt");
		try {
			FileWriter fw = new FileWriter(chestFilters);
			
			LOGGER.debug("Saving " + this.savedFilters.size() + " filters");
			
			fw.write("//Chest filters");
			fw.write("\n");
			LocalDateTime dateTime = LocalDateTime.now();
			fw.write("//" + dateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.MEDIUM)));
			fw.write("\n");
			
			for (SavedFilterData sfd : this.savedFilters)
			{
				fw.write(sfd.searchText);
				fw.write(";");
				ResourceLocation loc = BuiltInRegistries.f_257033_.m_7981_(sfd.icon);
				fw.write(loc.m_135827_() + ":" + loc.m_135815_());
				fw.write("\n");
				
				LOGGER.debug("Save filter: " + sfd.searchText + ";" + loc.m_135827_() + ":" + loc.m_135815_());
			}
			fw.flush();
			fw.close();
			LOGGER.debug("Finished write");
		} catch (IOException e) {
			LOGGER.debug("Error writing to chest_data.txt");
		}
	}
	
	/**
	 * Holds the counters that shouldRecordBeIncludedInView updates across records during one
	 * getPageView call. Matching uses searchExpression; searchText is only stored.
	 */
	public class ViewFilterCriteria
	{
		public String searchText;
		public int itemsToSkip;
		public int requestedCount;
		public List<Expr> searchExpression;
		public int currentItemCount;
		public int currentViewSize;
		public boolean exceededMaximumCount;
	}
	
	/**
	 * Precedence drives operator ordering in generatePostfixExpression; operands set it to -1.
	 */
	public static abstract class Expr
	{
		public int precedence = 0;
		
		public String getRawString() {
			return "";
		}
		
		public int getPrecedence() {
			return precedence;
		}
	}
	/**
	 * Operands that can be evaluated alone. OpExpr is outside this hierarchy because it needs a
	 * left and a right operand.
	 */
	public static abstract class NoArgExpression extends Expr
	{
		public abstract boolean evaluate(ItemStack itemStack);
		
	}
	/**
	 * Holds an intermediate result that evaluatePostfixExpression pushes back on its stack, so one
	 * operator's result can become the next operator's operand.
	 */
	public static class BooleanExpr extends NoArgExpression
	{
		boolean booleanValue;
		public BooleanExpr(boolean booleanValue)
		{
			this.booleanValue = booleanValue;
			this.precedence = -1;
		}
		
		@Override
		public boolean evaluate(ItemStack itemStack) {
			return this.booleanValue;
		}

		@Override
		public String getRawString() {
			return String.valueOf(this.booleanValue);
		}
		
		public String toString()
		{
			return "BooleanExpression["+this.getRawString()+"]";
		}
	}
	public static class StringExpr extends NoArgExpression
	{
		String text;
		
		public StringExpr(String s)
		{
			this.text = s;
			this.precedence = -1;
		}

		@Override
		public boolean evaluate(ItemStack itemStack) {
			return itemStackMatchesTextFilter(itemStack, this.getRawString());
		}

		@Override
		public String getRawString() {
			return this.text;
		}
		
		public String toString()
		{
			return "StringExpr["+this.getRawString()+"]";
		}
	}
	/**
	 * '&' binds tighter than ',' (2 against 1). '(' has 0, so it never forces other operators off
	 * the stack, and ')' is handled on its own path before precedence is checked.
	 */
	public static class OpExpr extends Expr
	{
		char op;
		
		public OpExpr(char op)
		{
			this.op = op;
			
			switch(this.op)
			{
			case '&':
				this.precedence = 2;
				break;
			case ',':
				this.precedence = 1;
				break;
			case '(':
				this.precedence = 0;
				break;
			case ')':
				this.precedence = 3;
				break;
			default:
				this.precedence = 0;
				break;
			}
		}
		
		public boolean isParenthesisOp()
		{
			return this.op == '(' || this.op == ')';
		}
		
		/**
		 * Java's short-circuit operators skip the right operand once the left decides the result.
		 * Parenthesis and other characters return false.
		 */
		public boolean evaluate(ItemStack itemStack, NoArgExpression left, NoArgExpression right) {
			switch (this.op) {
			case '&':
				return left.evaluate(itemStack) && right.evaluate(itemStack);
			case ',':
				return left.evaluate(itemStack) || right.evaluate(itemStack);
			default:
				break;
			}
			
			return false;
		}

		@Override
		public String getRawString() {
			return String.valueOf(this.op);
		}
		
		public String toString()
		{
			return "OpExpr["+this.getRawString()+"]";
		}
	}
	
	/**
	 * Each run of characters between the four operator characters becomes one StringExpr, kept
	 * exactly as written including spaces. For example, "ab & c" gives "ab ", '&', " c". Because
	 * matching uses contains, the spaces count. Null or empty text gives an empty list, which
	 * evaluatePostfixExpression treats as matching everything.
	 */
	public static List<Expr> buildExpressionList(String searchText)
	{
		List<Expr> output = new ArrayList<Expr>();
		
		if (searchText == null || searchText.length() == 0) {
			return output;
		}
		
		//go through the string and pull out all the important symbols, builds as it goes
		//& , ( )
		String text = "";
		for (int i = 0; i < searchText.length(); ++i)
		{
			char ch = searchText.charAt(i);
			if (ch != ',' && ch != '&' && ch != '(' && ch != ')')
			{
				text += ch;
			}
			else
			{
				if (text.length() > 0)
				{
					output.add(new StringExpr(text));
					text = "";
				}
				
				output.add(new OpExpr(ch));
			}
		}
		//flush out whatever remains in text buffer
		if (text.length() > 0)
		{
			output.add(new StringExpr(text));
		}
		
		LOGGER.debug("BEL: " + output);
		return output;
	}
	
	//& takes precedence to , and is evaluated in the order it is reached in the string (left to right)
	//therefore a,b&c,d&e is evaluated a,(b&c),(d&e) in the same order as noted in string (left to right)
	public static List<Expr> generatePostfixExpression(List<Expr> expressions)
	{
		List<Expr> output = new ArrayList<Expr>();
		
		LOGGER.debug("start GPE");
		Stack<OpExpr> opStack = new Stack<OpExpr>();
		for (Expr expr : expressions)
		{
			if (expr instanceof StringExpr stringExpr)
			{
				output.add(stringExpr);
			}
			else if (expr instanceof OpExpr opExpr)
			{
				if (opStack.isEmpty())
				{
					opStack.push(opExpr);
				}
				else
				{
					OpExpr topStackOp = opStack.peek();
					
					// '(' is pushed as a marker. ')' pops operators to the output until it reaches
					// '(', which is dropped, and ')' itself is not pushed on this path.
					if (opExpr.isParenthesisOp())
					{
						LOGGER.debug("found paren: " + opExpr.toString());
						if (")".equals(opExpr.getRawString())) {
							LOGGER.debug("opStack before: " + opStack);
							while (!opStack.isEmpty())
							{
								OpExpr innerParenItem = opStack.pop();
								if ("(".equals(innerParenItem.getRawString()))
								{
									break;
								}
								output.add(innerParenItem);
							}
							LOGGER.debug("opStack after: " + opStack);
							opExpr = null;
						}
						
						if (opExpr != null) {
							LOGGER.debug("found paren: push " + opExpr);
							opStack.push(opExpr);
						}
					}
					else if (opExpr.getPrecedence() > topStackOp.getPrecedence())
					{
						opStack.push(opExpr);
					}
					else
					{
						// Pops only while the top operator is strictly higher, so a '(' with
						// precedence 0 stops the popping and keeps the parenthesised group
						// together.
						while (topStackOp.getPrecedence() > opExpr.getPrecedence())
						{
							OpExpr higherPrecedenceOp = opStack.pop();
							output.add(higherPrecedenceOp);
							if (opStack.isEmpty()) {
								break;
							}
							topStackOp = opStack.peek();
						}
						opStack.push(opExpr);
					}
				}
			}
		}
		// Remaining operators come out last-pushed first.
		while (!opStack.isEmpty())
		{
			output.add(opStack.pop());
		}
		
		LOGGER.debug("GPE: " + output);
		return output;
	}
	
	public static boolean evaluateFilterTextUsingPostfixExpression(ItemStack itemStack, String filterText)
	{
		return ItemStorage.evaluatePostfixExpression(itemStack, generatePostfixExpression(buildExpressionList(filterText)));
	}
	
	/**
	 * A stack machine: operands are pushed, and each operator replaces the top two with a
	 * BooleanExpr. An operator with fewer than two operands fails the whole match; for example,
	 * "&a" becomes a & and returns false. Only a single leftover value counts as a result, so a
	 * single term like "a" becomes the plain text match.
	 */
	public static boolean evaluatePostfixExpression(ItemStack itemStack, List<Expr> postfix)
	{
		if (postfix == null || postfix.size() == 0)
		{
			return true;
		}
		
		Stack<NoArgExpression> exprStack = new Stack<NoArgExpression>();
		
		for (Expr expr : postfix)
		{
			if (expr instanceof StringExpr stringExpr)
			{
				exprStack.push(stringExpr);
			}
			else if (expr instanceof OpExpr opExpr)
			{
				if (exprStack.size() >= 2)
				{
					NoArgExpression right = exprStack.pop();
					NoArgExpression left = exprStack.pop();
					boolean opResult = opExpr.evaluate(itemStack, left, right);
					exprStack.push(new BooleanExpr(opResult));
				}
				else
				{
					return false;
				}
			}
		}
		
		LOGGER.debug("EPE for " + itemStack + ": " + exprStack);
		if (exprStack.size() == 1)
		{
			NoArgExpression expr = exprStack.pop();
			LOGGER.debug("EPE result: " + expr.evaluate(itemStack));
			return expr.evaluate(itemStack);
		}
		
		return false;
	}
	
	
	//item tags are collected once and indexed by the first letter of their path
	private static List<TagKey<Item>> itemTags = null;
	/**
	 * Static caches shared by all instances. They are filled on the first '#' search from the tags
	 * present at that moment, and the shown code never rebuilds them.
	 */
	private static Map<Character, List<TagKey<Item>>> tagsByLetter = new HashMap<Character, List<TagKey<Item>>>();
	public static boolean itemStackMatchesTextFilter(ItemStack itemStack, String searchText)
	{
		if (searchText == null || searchText.length() == 0)
		{
			return true;
		}
		
		if (itemStack == null) {
			return false;
		}
		
		if (searchText.startsWith("#"))
		{
			String searchTag = searchText.substring(1);
			if (itemTags == null)
			{
				itemTags = new ArrayList<TagKey<Item>>();
				for (ITag<Item> itag : ForgeRegistries.ITEMS.tags())
				{
					TagKey<Item> tagKey = itag.getKey();
					itemTags.add(tagKey);
				}
				
				for (TagKey tagKey : itemTags)
				{
					String tagPath = tagKey.f_203868_().m_135815_();
					LOGGER.debug("tagPath is: " + tagPath);
					if (tagPath != null)
					{
						// Each tag goes into exactly one bucket, under the first character of its
						// path.
						Character charKey = tagPath.charAt(0);
						tagsByLetter.putIfAbsent(charKey, new ArrayList<TagKey<Item>>());
						List<TagKey<Item>> letterTagList = tagsByLetter.get(charKey);
						letterTagList.add(tagKey);
					}
				}
			}
			
			// A bare "#" matches nothing.
			if (searchTag.isEmpty())
			{
				return false;
			}

			Character searchTagCharKey = searchTag.charAt(0);
			// Only tags whose path begins with the search's first letter are checked. So "#og"
			// doesn't match a path like "logs", because only the 'o' bucket is searched.
			List<TagKey<Item>> letterTagList = tagsByLetter.get(searchTagCharKey);
			if (letterTagList != null)
			{
				List<TagKey<Item>> matchingTags = new ArrayList<TagKey<Item>>();
				for (TagKey tagKey : letterTagList)
				{
					String tagPath = tagKey.f_203868_().m_135815_();
					LOGGER.debug("tagPath is: " + tagPath);
					if (tagPath != null && tagPath.toLowerCase().contains(searchTag))
					{
						matchingTags.add(tagKey);
					}
				}
				
				for (TagKey tagKey : matchingTags)
				{
					LOGGER.debug("matching tag is: " + tagKey.f_203868_().m_135815_());
					// The stack matches as soon as m_204117_ returns true for one of the matching
					// tags.
					if (itemStack.m_204117_(tagKey))
					{
						return true;
					}
				}
			}
		}
		else if (searchText.startsWith("@"))
		{
			String searchNamespace = searchText.substring(1);
			ResourceLocation itemLocation = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
			
			String itemNamespace = itemLocation.m_135827_();
			if (itemNamespace != null && itemNamespace.toLowerCase().contains(searchNamespace)) {
				return true;
			}
		}
		else
		{
			String itemNameText = itemStack.m_41720_().m_7626_(itemStack).getString();
			
			if (itemNameText != null && itemNameText.toLowerCase().contains(searchText.toLowerCase())) {
				return true;
			}
			
			List<Component> tooltipLines = null;
			try {
				// Tooltip lines are requested with a null player. Each line's top-level contents
				// are checked: literal text starting with "minecraft:" is skipped, and
				// translatable content is compared through the current Language's text for its
				// key.
				tooltipLines = itemStack.m_41651_(null, TooltipFlag.f_256730_);
			} catch (Throwable t) {
				//tooltip errors are ignored, the item just won't match on tooltip text
			}
			if (tooltipLines != null) {
				for (Component line : tooltipLines)
				{
					if (line != null) {
						ComponentContents contents = line.m_214077_();
						if (contents != null) {
							if (contents instanceof PlainTextContents.LiteralContents literal)
							{
								String textContents = literal.m_305315_();
								if (textContents != null && !textContents.startsWith("minecraft:") && textContents.toLowerCase().contains(searchText.toLowerCase())) {
									LOGGER.debug("matched literal line " + textContents + " for " + itemStack);
									return true;
								}
							} else if (contents instanceof TranslatableContents translatable) {
								String translated = Language.m_128107_().m_6834_(translatable.m_237508_());
								if (translated.toLowerCase().contains(searchText.toLowerCase())) {
									LOGGER.debug("matched line " + translated + " for " + itemStack);
									return true;
								}
							}
						}
					}
				}
			}
		}
		
		
		return false;
	}
	
	/**
	 * Matches one term only, with no expression parsing, so '&' or ',' in searchText is treated as
	 * literal text.
	 */
	private boolean recordMatchesTextFilter(ItemRecord record, String searchText)
	{	
		ItemStack generated = this.generateItemStackFromRecord(record);
		
		return ItemStorage.itemStackMatchesTextFilter(generated, searchText);
	}
	
	/**
	 * Counts matching records in view order: the first itemsToSkip matches are skipped, the next
	 * requestedCount are kept, and the one after sets exceededMaximumCount. For example, with 26
	 * to skip and 10 requested, matches 1-26 are skipped, 27-36 are kept, and match 37 sets the
	 * flag.
	 */
	private boolean shouldRecordBeIncludedInView(ItemRecord record, ViewFilterCriteria filter)
	{
		record.key.item.m_7626_(this.generateItemStackFromRecord(record)).getString();
		
		if (ItemStorage.evaluatePostfixExpression(this.generateItemStackFromRecord(record), filter.searchExpression))
		{
			filter.currentItemCount++;
			if (filter.currentItemCount > filter.itemsToSkip) 
			{
				filter.currentViewSize++;
				if (filter.currentViewSize <= filter.requestedCount)
				{
					return true;
				}
				else
				{
					filter.exceededMaximumCount = true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Sets lastUsedSortMethod before checking the method, so later slot lookups follow this order.
	 */
	public List<ItemStack> getPageView(SortMethod sortMethod, int rowsToSkip, int requestedCount, String searchText)
	{
		this.lastUsedSortMethod = sortMethod;
		List<ItemStack> result = new ArrayList<ItemStack>();
		
		int totalRowCount = (int)Math.ceil(this.totalNumberOfItemRecords / this.slotsPerRow);
		// For example, skipping 2 rows at 13 per row skips the first 26 matching records.
		int startingItemNumber = rowsToSkip * this.slotsPerRow;
		
		LOGGER.debug("getPageView with rowSkip=" + rowsToSkip + " and requestedCount=" + requestedCount);
		TreeMap<?, List<ItemRecord>> mapView = (TreeMap<?, List<ItemRecord>>)this.getMapForSortMethod(sortMethod);
		if (mapView == null) {
			LOGGER.error("Tried to sort with unknown sorting method! " + sortMethod);
			return result;
		}
		Iterator it = mapView.navigableKeySet().iterator();
		int mainMapSize = this.itemMap.size();
		LOGGER.debug("This view has " + mapView.size() + " keys");
		LOGGER.debug("Main map has " + mainMapSize + " keys");
		int currentIndex = 0;
		int currentItemCount = 0;
		
		ViewFilterCriteria filter = new ViewFilterCriteria();
		filter.searchText = searchText;
		filter.itemsToSkip = startingItemNumber;
		filter.currentItemCount = 0;
		filter.requestedCount = requestedCount;
		// The search text is parsed into postfix once per page rather than once per record.
		filter.searchExpression = generatePostfixExpression(buildExpressionList(searchText));
		while (it.hasNext())
		{
			Object key = it.next();
			List<ItemRecord> itemRecords = mapView.get(key);
			currentItemCount += itemRecords.size();
			LOGGER.debug("Processed key " + key + " and got " + itemRecords.size() + " records");
			for (ItemRecord record : itemRecords)
			{
				if (this.shouldRecordBeIncludedInView(record, filter))
				{
					result.add(this.generateItemStackFromRecord(record));
				}
				
				// The break ends only the current key's list. Later keys still run, each stopping
				// after its first record, and add nothing because the view count is already past
				// requestedCount.
				if (filter.exceededMaximumCount) {
					break;
				}
			}
			currentIndex++;
		}
		
		return result;
	}
}
