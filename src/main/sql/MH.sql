-- Content database. Made from the project root with:
--   rm -f src/main/assets/MH.sqlite && /usr/bin/sqlite3 src/main/assets/MH.sqlite < src/main/sql/MH.sql
-- purchased: 0 locked, 1 bought, 2 free (the first start sets it from isFree).
create table workouts (id integer primary key, title text, desc text, duration integer, listImage text, brandingImage text, packID integer, isFree integer, purchased integer);
create table exercises (id integer primary key, title text, esttime integer, weightinc integer, weightmin integer, weightmax integer, defaultweight integer, defaultreps integer, image text, purchased integer);
create table einw (id integer primary key, wid integer, eid integer, ord integer, curcuit integer, tip integer, recsets integer, recrep integer, recreps text);
create table bodyParts (title text, wid integer, eid integer);
create table goals (goal text, wid integer);
create table droidimages (eid integer, ord integer, descript text, image text);
create table packs (appleID integer, image text, listImage text, purchased integer);
create table miniaccess (wid integer, app text);
create table quicktips (id integer primary key, body text, subbody text, type integer);
create table appstate (name text, value text, td integer);

insert into exercises values (1, 'Bench Press', 60, 5, 45, 135, 65, 10, 'bench1.png', 0);
insert into exercises values (2, 'Push Up', 30, 5, 0, 50, 0, 15, 'pushup1.png', 0);
insert into exercises values (3, 'Dumbbell Curl', 45, 5, 10, 50, 20, 12, 'curl1.png', 0);
insert into exercises values (4, 'Squat', 60, 10, 45, 225, 95, 10, 'squat1.png', 0);
insert into exercises values (5, 'Lunge', 45, 5, 0, 60, 20, 12, 'lunge1.png', 0);
insert into exercises values (6, '45 Degree Leg Press', 60, 10, 90, 360, 180, 10, 'legpress1.png', 0);
insert into exercises values (8, 'Deadlift', 60, 10, 95, 315, 135, 8, 'deadlift1.png', 0);

insert into droidimages values (1, 1, 'Lie on the bench and grip the bar a little wider than your shoulders.', 'bench1.png');
insert into droidimages values (1, 2, 'Lower the bar to your chest, then press it back up.', 'bench2.png');
insert into droidimages values (2, 1, 'Start in a plank with your hands under your shoulders.', 'pushup1.png');
insert into droidimages values (2, 2, 'Lower your chest to the floor and push back up.', 'pushup2.png');
insert into droidimages values (3, 1, 'Stand with a dumbbell in each hand, palms forward.', 'curl1.png');
insert into droidimages values (3, 2, 'Curl the weights to your shoulders and lower them slowly.', 'curl2.png');
insert into droidimages values (4, 1, 'Rest the bar on your upper back, feet shoulder width apart.', 'squat1.png');
insert into droidimages values (4, 2, 'Sit back until your thighs are level with the floor, then stand.', 'squat2.png');
insert into droidimages values (5, 1, 'Stand tall and take a long step forward.', 'lunge1.png');
insert into droidimages values (5, 2, 'Bend both knees, then push back to the start.', 'lunge2.png');
insert into droidimages values (6, 1, 'Sit in the machine with your feet flat on the platform.', 'legpress1.png');
insert into droidimages values (6, 2, 'Lower the platform slowly, then press it away.', 'legpress2.png');
insert into droidimages values (8, 1, 'Stand with the bar over your feet and grip it just outside your knees.', 'deadlift1.png');

insert into workouts values (1, 'Chest Blast', 'Presses and curls for the upper body.', 20, 'chestlist.png', 'chestscreen.png', 100, 1, 0);
insert into workouts values (2, 'Leg Circuit', 'A squat and lunge circuit, then the leg press.', 25, 'leglist.png', 'legscreen.png', 101, 1, 0);
-- Locked in this Lite build: not free, its pack not bought, not in miniaccess.
insert into workouts values (3, 'Back Builder', 'Heavy pulls for the back.', 30, 'backlist.png', 'backscreen.png', 102, 0, 0);

insert into quicktips values (1, 'Keep your feet flat and your back on the bench.', 'Breathe out as you press.', 2);
insert into quicktips values (2, 'Do the circuit exercises one after another without rest.', '', 1);

insert into einw values (1, 1, 1, 1, 0, 1, 3, 10, '8-10');
insert into einw values (2, 1, 2, 2, 0, null, 3, 15, '15');
insert into einw values (3, 1, 3, 3, 0, null, 2, 12, '10-12');
insert into einw values (4, 2, 4, 1, 1, 2, 3, 10, '10');
insert into einw values (5, 2, 5, 2, 1, 2, 3, 12, '12 each leg');
insert into einw values (6, 2, 6, 3, 0, null, 2, 10, '10');
insert into einw values (8, 3, 8, 1, 0, null, 3, 8, '6-8');

insert into bodyParts values ('Chest', 1, null);
insert into bodyParts values ('Arms', 1, null);
insert into bodyParts values ('Legs', 2, null);
insert into bodyParts values ('Back', 3, null);
insert into bodyParts values ('Chest', null, 1);
insert into bodyParts values ('Chest', null, 2);
insert into bodyParts values ('Arms', null, 3);
insert into bodyParts values ('Legs', null, 4);
insert into bodyParts values ('Legs', null, 5);
insert into bodyParts values ('Legs', null, 6);
insert into bodyParts values ('Back', null, 8);

insert into goals values ('Build Muscle', 1);
insert into goals values ('Build Muscle', 2);
insert into goals values ('Lose Fat', 2);
insert into goals values ('Build Muscle', 3);

insert into packs values (100, 'chestscreen.png', 'chestlist.png', 0);
insert into packs values (101, 'legscreen.png', 'leglist.png', 0);
insert into packs values (102, 'backscreen.png', 'backlist.png', 0);
insert into miniaccess values (1, 'MHW');

insert into appstate values ('version', '1', 1);
